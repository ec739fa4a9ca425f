package marvel.media.bestringtone2018.utils;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's own options type for GlideRequest and GlideRequests. It adds no options, so it
 * behaves as RequestOptions.
 */
public final class GlideOptions extends RequestOptions {
}
