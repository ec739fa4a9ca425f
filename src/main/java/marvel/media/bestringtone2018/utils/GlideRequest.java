/*
 * Fluent Glide request builder that adds option methods on top of RequestBuilder, so a load can be
 * configured in one chain. The option methods fold their setting into the inherited requestOptions
 * field through a GlideOptions object and return this same builder. When the current options are
 * not already a GlideOptions, they are first copied into a new one so that earlier settings are
 * kept. The parent methods overridden here call the parent and cast the result back, so chained
 * calls keep this type and its extra methods.
 */
package marvel.media.bestringtone2018.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * TranscodeType is the class of resource the request delivers, passed in as transcodeClass. It is
 * carried unchanged through every override's cast, so a chain started for one type stays typed to
 * it.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * The constructor is package-private, so builders are created by code in this package. It
     * passes the Glide instance, the owning RequestManager, the resource class and the Context
     * straight to the parent.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Builds a builder for a new resource class from the state of an existing builder;
     * getDownloadOnlyRequest uses it to turn this request into a File request.
     */
    GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * The parent merges the given options into this builder and returns it, so the cast only
     * narrows the static type for chaining. Options passed here may be plain RequestOptions, which
     * the option methods below copy into a GlideOptions on their next call.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> apply(@NonNull RequestOptions requestOptions) {
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    /**
     * @see GlideOptions#sizeMultiplier(float)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> sizeMultiplier(
            @FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // If the mutable options are already a GlideOptions, they are changed in place. Otherwise
        // a fresh GlideOptions is seeded with the current requestOptions through apply and then
        // changed. Either way the result is stored back into requestOptions and this builder is
        // returned, not a copy. The annotated range is 0.0 to 1.0; for example, 0.5 asks for half
        // the target size.
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .sizeMultiplier(sizeMultiplier);
        return this;
    }

    /**
     * @see GlideOptions#format(DecodeFormat)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
        // In the GlideOptions branch getMutableOptions() is called twice, once for the instanceof
        // test and once for the cast. The change lands on the stored object only because both
        // calls yield that same object.
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .format(format);
        return this;
    }

    /**
     * @see GlideOptions#placeholder(Drawable)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
        // This Drawable overload accepts null, unlike the resource-id overload that follows, which
        // takes a plain int annotated as a drawable resource.
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .placeholder(drawable);
        return this;
    }

    /**
     * @see GlideOptions#placeholder(int)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .placeholder(resourceId);
        return this;
    }

    /**
     * @see GlideOptions#error(Drawable)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
        // Sets a single error image in the options. It differs from error(RequestBuilder) further
        // down, which supplies a whole second request to run on failure.
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .error(drawable);
        return this;
    }

    /**
     * @see GlideOptions#error(int)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .error(resourceId);
        return this;
    }

    /**
     * @see GlideOptions#diskCacheStrategy(DiskCacheStrategy)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // The strategy becomes part of this builder's options. A download-only request built later
        // with getDownloadOnlyRequest starts from this state, because that method copies this
        // builder.
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .diskCacheStrategy(strategy);
        return this;
    }

    /**
     * Copies this builder's current state into a new builder typed to File through the copying
     * constructor, then applies the inherited DOWNLOAD_ONLY_OPTIONS on top. The result is a
     * separate builder object from this one.
     */
    @NonNull
    @Override
    @CheckResult
    protected GlideRequest<File> getDownloadOnlyRequest() {
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * Object cloning keeps the runtime class, so the copy the parent returns is a GlideRequest and
     * the unchecked cast holds. This is the way to branch a configured request without changing
     * the original chain.
     */
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    @CheckResult
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    /**
     * @see GlideOptions#decode(Class)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        // Only the class token is passed on, for example Bitmap.class; it names the resource class
        // to decode to.
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .decode(resourceClass);
        return this;
    }

    /**
     * @see GlideOptions#centerInside()
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> centerInside() {
        // The three plain transformation methods (centerInside, centerCrop and fitCenter) store
        // their setting exactly as sizeMultiplier does. None of them takes an argument, so any
        // later call on the same builder that sets a transformation replaces or adds to it
        // according to GlideOptions.
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .centerInside();
        return this;
    }

    /**
     * @see GlideOptions#centerCrop()
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> centerCrop() {
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .centerCrop();
        return this;
    }

    /**
     * @see GlideOptions#fitCenter()
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> fitCenter() {
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .fitCenter();
        return this;
    }

    /**
     * @see GlideOptions#encodeFormat(Bitmap.CompressFormat)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        // Sets the compression format used when encoding the result. It pairs with encodeQuality
        // below, whose value is annotated to the range 0 to 100, for example 90.
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .encodeFormat(format);
        return this;
    }

    /**
     * @see GlideOptions#encodeQuality(int)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .encodeQuality(quality);
        return this;
    }

    /**
     * @see GlideOptions#frame(long)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> frame(@IntRange(from = 0) long frameTimeMicros) {
        // The time is in microseconds, annotated as non-negative; for example, 2 seconds into a
        // video is 2000000.
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .frame(frameTimeMicros);
        return this;
    }

    /**
     * @see GlideOptions#signature(Key)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
        // The key is stored with the options. Giving a different key for the same model makes
        // Glide treat the load as a different cache entry.
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .signature(signature);
        return this;
    }

    /**
     * @see GlideOptions#disallowHardwareConfig()
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .disallowHardwareConfig();
        return this;
    }

    /**
     * @see GlideOptions#optionalCenterCrop()
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .optionalCenterCrop();
        return this;
    }

    /**
     * @see GlideOptions#fallback(Drawable)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
        // A fallback is shown when the model is null, while error covers a load that fails. This
        // overload takes a nullable Drawable and the next takes a drawable resource id.
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .fallback(drawable);
        return this;
    }

    /**
     * @see GlideOptions#fallback(int)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .fallback(resourceId);
        return this;
    }

    /**
     * @see GlideOptions#optionalCircleCrop()
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        // The optional transformation variants from here on are stored with the same
        // copy-or-mutate step as the plain ones; only the GlideOptions method called differs.
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .optionalCircleCrop();
        return this;
    }

    /**
     * @see GlideOptions#optionalFitCenter()
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalFitCenter() {
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .optionalFitCenter();
        return this;
    }

    /**
     * @see GlideOptions#optionalCenterInside()
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalCenterInside() {
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .optionalCenterInside();
        return this;
    }

    /**
     * @see GlideOptions#circleCrop()
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> circleCrop() {
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .circleCrop();
        return this;
    }

    /**
     * @see GlideOptions#transform(Transformation)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .transform(transformation);
        return this;
    }

    /**
     * @see GlideOptions#transform(Class, Transformation)
     */
    @NonNull
    @CheckResult
    public <T> GlideRequest<TranscodeType> transform(@NonNull Class<T> resourceClass,
                                                     @NonNull Transformation<T> transformation) {
        // The class token ties the transformation to the resource type it handles. T must match in
        // both arguments, as the compiler enforces.
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .transform(resourceClass, transformation);
        return this;
    }

    /**
     * @see GlideOptions#optionalTransform(Class, Transformation)
     */
    @NonNull
    @CheckResult
    public <T> GlideRequest<TranscodeType> optionalTransform(@NonNull Class<T> resourceClass,
                                                             @NonNull Transformation<T> transformation) {
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .optionalTransform(resourceClass, transformation);
        return this;
    }

    /**
     * @see GlideOptions#transforms(Transformation[])
     */
    @SuppressWarnings("unchecked")
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
        // The varargs parameter is a generic array, which the compiler cannot check; that is why
        // the unchecked warning is suppressed. The array is handed to GlideOptions.transforms
        // without being copied here.
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .transforms(transformations);
        return this;
    }

    /**
     * @see GlideOptions#optionalTransform(Transformation)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .optionalTransform(transformation);
        return this;
    }

    /**
     * @see GlideOptions#override(int)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> override(int size) {
        // A single size is used for both dimensions, so override(200) asks for 200 by 200. The
        // two-argument form below sets width and height separately.
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .override(size);
        return this;
    }

    /**
     * @see GlideOptions#override(int, int)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> override(int width, int height) {
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .override(width, height);
        return this;
    }

    /**
     * @see GlideOptions#skipMemoryCache(boolean)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .skipMemoryCache(skip);
        return this;
    }

    /**
     * @see GlideOptions#theme(Resources.Theme)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .theme(theme);
        return this;
    }

    /**
     * @see GlideOptions#timeout(int)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> timeout(@IntRange(from = 0) int timeout) {
        // The timeout is annotated as non-negative; it is stored in the options like every other
        // setting here.
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .timeout(timeout);
        return this;
    }

    /**
     * @see GlideOptions#downsample(DownsampleStrategy)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .downsample(strategy);
        return this;
    }

    /**
     * @see GlideOptions#priority(Priority)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .priority(priority);
        return this;
    }

    /**
     * @see GlideOptions#onlyRetrieveFromCache(boolean)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        // When the flag is true, a load that is not already cached fails instead of being fetched
        // from its source.
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .onlyRetrieveFromCache(flag);
        return this;
    }

    /**
     * @see GlideOptions#dontTransform()
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> dontTransform() {
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .dontTransform();
        return this;
    }

    /**
     * @see GlideOptions#dontAnimate()
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> dontAnimate() {
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .dontAnimate();
        return this;
    }

    /**
     * @see GlideOptions#set(Option, Object)
     */
    @NonNull
    @CheckResult
    public <T> GlideRequest<TranscodeType> set(@NonNull Option<T> option,
                                               @NonNull T value) {
        // Because the option and the value share the type parameter T, the compiler rejects a
        // value of the wrong type for the option. Both arguments are annotated non-null.
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .set(option, value);
        return this;
    }

    /**
     * @see GlideOptions#useUnlimitedSourceGeneratorsPool(boolean)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .useUnlimitedSourceGeneratorsPool(flag);
        return this;
    }

    /**
     * @see GlideOptions#useAnimationPool(boolean)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        requestOptions = (getMutableOptions() instanceof GlideOptions
                ? (GlideOptions) getMutableOptions()
                : new GlideOptions().apply(requestOptions))
                .useAnimationPool(flag);
        return this;
    }

    /**
     * The listener is handed to the parent, and the cast restores this type so the chain can
     * continue.
     */
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> listener(
            @Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }

    @NonNull
    @CheckResult
    @SafeVarargs
    @Override
    public final GlideRequest<TranscodeType> thumbnail(
            @Nullable RequestBuilder<TranscodeType>... thumbnails) {
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnails);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> thumbnail(
            @Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    /**
     * Asks for a thumbnail made from the same request at a fraction of the size; for example, 0.1
     * gives a tenth.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    /**
     * Unlike error(Drawable) and error(int) above, this takes a whole second request builder of
     * the same type, which is used when the main load fails.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> errorBuilder) {
        return (GlideRequest<TranscodeType>) super.error(errorBuilder);
    }

    /**
     * Marked deprecated; the URL model is passed to the parent as it is.
     */
    @NonNull
    @CheckResult
    @Override
    @Deprecated
    public GlideRequest<TranscodeType> load(@Nullable URL url) {
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable File file) {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    /**
     * The id is a boxed Integer so that it can be null. It is annotated as either a raw resource
     * or a drawable resource.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(
            @RawRes @DrawableRes @Nullable Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    /**
     * This is the catch-all overload for any other model type; the parent decides at run time how
     * to load it.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    /**
     * The transition options must accept TranscodeType or a supertype of it, as the wildcard bound
     * requires. The cast restores this type for chaining.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> transition(
            @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

}
