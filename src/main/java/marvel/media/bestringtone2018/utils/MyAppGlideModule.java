/*
 * Declares an AppGlideModule that overrides nothing, so Glide's default configuration is kept.
 */
package marvel.media.bestringtone2018.utils;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {
    /**
     * Default constructor.
     */
    public MyAppGlideModule() {
        super();
    }
}
