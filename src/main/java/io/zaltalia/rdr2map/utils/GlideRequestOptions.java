/*
 * Narrows Glide's RequestOptions so that each builder call returns GlideRequestOptions, which lets
 * a chain keep this type. Each override calls the parent and casts the result. The cast holds
 * because the parent returns either this object or a clone, and cloning keeps the runtime class.
 * The static ...Of methods start a fresh instance and apply one option. Six of them cache a shared
 * instance in a public static field, built on first call with auto-clone on, so a later builder
 * call on a shared instance edits a copy rather than changing it for every caller.
 */
package io.zaltalia.rdr2map.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options that return this type from every builder call, with cached
 * instances of the common no-argument variants.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    /**
     * Each field stays null until its matching ...Of method first runs.
     */
    public static GlideRequestOptions fitCenterOptions;
    public static GlideRequestOptions centerInsideOptions;
    public static GlideRequestOptions centerCropOptions;
    public static GlideRequestOptions circleCropOptions;
    public static GlideRequestOptions dontTransformOptions;
    public static GlideRequestOptions dontAnimateOptions;

    @NonNull
    @CheckResult
    public static GlideRequestOptions dontAnimateOf() {
        if (dontAnimateOptions == null) {
            // autoClone also locks the instance, so builder calls on the cached value return a
            // modified copy instead of mutating it.
            dontAnimateOptions =
                    new GlideRequestOptions().dontAnimate().autoClone();
        }
        return dontAnimateOptions;
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions dontTransformOf() {
        if (dontTransformOptions == null) {
            dontTransformOptions =
                    new GlideRequestOptions().dontTransform().autoClone();
        }
        return dontTransformOptions;
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions centerCropOf() {
        if (centerCropOptions == null) {
            // Scales until the image covers the target on both sides, then trims the overflow
            // evenly. For example, 400x200 into 100x100 scales to 200x100 and trims 50 pixels from
            // each side.
            centerCropOptions =
                    new GlideRequestOptions().centerCrop().autoClone();
        }
        return centerCropOptions;
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions fitCenterOf() {
        if (fitCenterOptions == null) {
            // Scales the whole image to fit inside the target while keeping its aspect ratio,
            // growing or shrinking as needed. For example, 400x200 into 100x100 gives 100x50.
            fitCenterOptions =
                    new GlideRequestOptions().fitCenter().autoClone();
        }
        return fitCenterOptions;
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions centerInsideOf() {
        if (centerInsideOptions == null) {
            // Works like fitCenter but never enlarges, so an image already smaller than the target
            // keeps its size.
            centerInsideOptions =
                    new GlideRequestOptions().centerInside().autoClone();
        }
        return centerInsideOptions;
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions circleCropOf() {
        if (circleCropOptions == null) {
            circleCropOptions =
                    new GlideRequestOptions().circleCrop().autoClone();
        }
        return circleCropOptions;
    }

    /**
     * No cast is needed here because placeholder is overridden below with this return type; the same holds
     * for priorityOf and downsampleOf.
     */
    @NonNull
    @CheckResult
    public static GlideRequestOptions placeholderOf(@Nullable Drawable drawable) {
        return new GlideRequestOptions().placeholder(drawable);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions transformOf(@NonNull Transformation<Bitmap> transformation) {
        // The transformation is marked required, so a load whose resource cannot take a Bitmap
        // transformation fails; optionalTransform skips it instead.
        return (GlideRequestOptions) new GlideRequestOptions().transform(transformation);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions priorityOf(@NonNull Priority priority) {
        return new GlideRequestOptions().priority(priority);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions optionOf(@NonNull Key key) {
        // The key is mixed into Glide's cache keys, so the same model with a different key is
        // cached and looked up separately.
        return (GlideRequestOptions) new GlideRequestOptions().signature(key);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions sizeMultiplierOf(
            @FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // Loads at a fraction of the target size: 0.5 with a 400x300 target requests 200x150.
        // Glide rejects values outside 0 to 1 with an IllegalArgumentException.
        return (GlideRequestOptions) new GlideRequestOptions().sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions onlyRetrieveFromCacheOf(boolean flag) {
        // When true, the load succeeds only from memory or disk cache and fails rather than
        // fetching the source.
        return (GlideRequestOptions) new GlideRequestOptions().onlyRetrieveFromCache(flag);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions resourceClassOf(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions) new GlideRequestOptions().decode(resourceClass);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions timeoutOf(@IntRange(from = 0) int value) {
        // The value is in milliseconds and is used by Glide's HTTP URL loader as its connect and
        // read timeout.
        return (GlideRequestOptions) new GlideRequestOptions().timeout(value);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy diskCacheStrategy) {
        // Chooses what is written to the disk cache: the source data, the transformed result, both
        // or neither.
        return (GlideRequestOptions) new GlideRequestOptions().diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions downsampleOf(
            @NonNull DownsampleStrategy strategy) {
        return new GlideRequestOptions().downsample(strategy);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions encodeFormatOf(
            @NonNull Bitmap.CompressFormat format) {
        // Sets the compression used when a transformed Bitmap is written to the disk cache;
        // encodeQualityOf sets its 0 to 100 quality.
        return (GlideRequestOptions) new GlideRequestOptions().encodeFormat(format);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions encodeQualityOf(
            @IntRange(from = 0, to = 100) int quality) {
        return (GlideRequestOptions) new GlideRequestOptions().encodeQuality(quality);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions errorOf(@DrawableRes int resourceId) {
        // The error drawable is shown when the load fails. fallbackOf covers a null model, and
        // placeholderOf covers the time while loading.
        return (GlideRequestOptions) new GlideRequestOptions().error(resourceId);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions errorDrawableOf(@Nullable Drawable drawable) {
        return (GlideRequestOptions) new GlideRequestOptions().error(drawable);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions decodeFormatOf(@NonNull DecodeFormat format) {
        // The Bitmap config is only a preference, which Glide may not honor for every source.
        return (GlideRequestOptions) new GlideRequestOptions().format(format);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions frameOf(@IntRange(from = 0) long value) {
        // Gives the time, in microseconds, of the frame to decode when the source is a video.
        return (GlideRequestOptions) new GlideRequestOptions().frame(value);
    }

    @CheckResult
    @NonNull
    public static <T> GlideRequestOptions setOptionOf(
            @NonNull Option<T> option,
            @NonNull T value
    ) {
        // Stores one typed entry in the request's Options. The type parameter ties the value to
        // the option's type at compile time.
        return (GlideRequestOptions) new GlideRequestOptions()
                .set(option, value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions overrideOf(int size) {
        // Uses one value for both sides, so 120 requests a 120x120 load whatever the view
        // measures.
        return (GlideRequestOptions) new GlideRequestOptions()
                .override(size);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions overrideSizeOf(int width, int height) {
        return (GlideRequestOptions) new GlideRequestOptions()
                .override(width, height);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions fallbackOf(@DrawableRes int resourceId) {
        return (GlideRequestOptions) new GlideRequestOptions()
                .fallback(resourceId);
    }

    @NonNull
    @Override
    public GlideRequestOptions autoClone() {
        // Turns on auto-clone and locks the instance. It throws if the instance was already locked
        // without auto-clone.
        return (GlideRequestOptions) super.autoClone();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions priority(@NonNull Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> GlideRequestOptions set(
            @NonNull Option<Y> option,
            @NonNull Y value
    ) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions signature(@NonNull Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @Override
    public GlideRequestOptions clone() {
        // Copies the options and transformations into a new instance that is unlocked and has
        // auto-clone off. Object.clone keeps the runtime class, which makes this cast, and the
        // casts in the other overrides, valid.
        return (GlideRequestOptions) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions skipMemoryCache(boolean flag) {
        // When true, the result is neither read from nor written to the in-memory cache; the disk
        // cache is not affected.
        return (GlideRequestOptions) super.skipMemoryCache(flag);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions theme(@Nullable Resources.Theme theme) {
        // Sets the theme used when decoding resource drawables, so theme attributes inside them
        // resolve.
        return (GlideRequestOptions) super.theme(theme);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions disallowHardwareConfig() {
        // Stops Glide from decoding into hardware Bitmaps, whose pixels cannot be read or drawn in
        // software.
        return (GlideRequestOptions) super.disallowHardwareConfig();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions timeout(@IntRange(from = 0) int value) {
        return (GlideRequestOptions) super.timeout(value);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> GlideRequestOptions transform(
            @NonNull Class<Y> resourceClass,
            @NonNull Transformation<Y> transformation
    ) {
        // Adds a transformation for one resource class only and marks it required, like the
        // Bitmap-only overload.
        return (GlideRequestOptions) super.transform(resourceClass, transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions dontTransform() {
        // Clears every transformation set so far, including one added by centerCrop or fitCenter.
        return (GlideRequestOptions) super.dontTransform();
    }

    @SafeVarargs
    @CheckResult
    @NonNull
    @Override
    public final GlideRequestOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        // Several transformations are combined into one and run in the order given; a single
        // argument behaves like the one-argument transform.
        return (GlideRequestOptions) super.transform(transformations);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        // Decides how sources larger than the target are reduced during decoding, before any
        // transformation runs.
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @SafeVarargs
    @Deprecated
    @CheckResult
    @NonNull
    @Override
    public final GlideRequestOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        // Routes to the same combined, required transformation as transform with several
        // arguments.
        return (GlideRequestOptions) super.transforms(transformations);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions useAnimationPool(boolean isRequired) {
        return (GlideRequestOptions) super.useAnimationPool(isRequired);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideRequestOptions) super.encodeFormat(format);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean isStrict) {
        return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(isStrict);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        return (GlideRequestOptions) super.encodeQuality(quality);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions error(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions error(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.error(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions fallback(@DrawableRes int resourceId) {
        // The fallback is shown when the model passed to load is null, without any fetch being
        // attempted.
        return (GlideRequestOptions) super.fallback(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions fallback(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.fallback(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions format(@NonNull DecodeFormat format) {
        return (GlideRequestOptions) super.format(format);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions frame(@IntRange(from = 0) long frameTimeMicros) {
        return (GlideRequestOptions) super.frame(frameTimeMicros);
    }

    @NonNull
    @Override
    public GlideRequestOptions lock() {
        // Freezes the instance, so a later builder call throws unless auto-clone is on, in which
        // case the call edits a copy.
        return (GlideRequestOptions) super.lock();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions onlyRetrieveFromCache(boolean isMemoryCacheable) {
        return (GlideRequestOptions) super.onlyRetrieveFromCache(isMemoryCacheable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions optionalCenterCrop() {
        // Each optional variant applies its transformation only to resource types Glide can
        // transform and skips the others instead of failing the load.
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.optionalTransform(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequestOptions optionalTransform(
            @NonNull Class<Y> resourceClass,
            @NonNull Transformation<Y> transformation) {
        return (GlideRequestOptions) super.optionalTransform(resourceClass, transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions override(int overrideWidth) {
        return (GlideRequestOptions) super.override(overrideWidth);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions override(int overrideWidth, int overrideHeight) {
        return (GlideRequestOptions) super.override(overrideWidth, overrideHeight);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions placeholder(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions placeholder(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> other) {
        // Copies every option that other has set onto this instance, overwriting matching ones;
        // options that other left unset keep their values here.
        return (GlideRequestOptions) super.apply(other);
    }
}
