/*
 * Re-declares Glide's RequestManager methods with this project's subclasses as return types, so
 * builders obtained from it are GlideRequestBuilder instances. as creates those builders directly.
 * The other as methods, download and load cast super's result, which succeeds only when super
 * builds through that overridden as. setRequestOptions turns any plain RequestOptions into a
 * GlideRequestOptions before passing it on to super.
 */
package io.zaltalia.rdr2map.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequestManager extends RequestManager {
    @Override
    public void setRequestOptions(@NonNull RequestOptions toSet) {
        // Options that are already a GlideRequestOptions are set unchanged. Any other
        // RequestOptions is first passed to apply() on a fresh GlideRequestOptions, and that result is
        // what gets set.
        if (toSet instanceof GlideRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(toSet));
        }
    }

    /**
     * Synchronized on this manager, so concurrent applyDefaultRequestOptions and
     * setDefaultRequestOptions calls on one manager run one at a time around the super call.
     */
    @NonNull
    @Override
    public synchronized GlideRequestManager applyDefaultRequestOptions(@NonNull RequestOptions toAdd) {
        // The cast requires super to return a GlideRequestManager, such as this manager.
        return (GlideRequestManager) super.applyDefaultRequestOptions(toAdd);
    }

    @NonNull
    @Override
    public synchronized GlideRequestManager setDefaultRequestOptions(@NonNull RequestOptions toSet) {
        // toSet is passed on unchanged; if super stores it through setRequestOptions, the override
        // above first turns it into a GlideRequestOptions.
        return (GlideRequestManager) super.setDefaultRequestOptions(toSet);
    }

    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // All four arguments go to super unchanged; the subclass keeps no state of its own.
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public GlideRequestManager addDefaultRequestListener(RequestListener<Object> requestListener) {
        // The listener is typed RequestListener<Object>, so one listener accepts results of any
        // resource type.
        return (GlideRequestManager) super.addDefaultRequestListener(requestListener);
    }

    @NonNull
    @Override
    @CheckResult
    public <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Builds the subclass directly instead of casting super's result, passing this manager and
        // the fields glide and context.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Bitmap> asBitmap() {
        // asBitmap, asDrawable, asFile and asGif return a GlideRequestBuilder only when super
        // creates the builder through the overridden as; otherwise the cast throws
        // ClassCastException.
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<File> asFile() {
        return (GlideRequestBuilder<File>) super.asFile();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<GifDrawable> asGif() {
        return (GlideRequestBuilder<GifDrawable>) super.asGif();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<File> download(@Nullable Object model) {
        // Returns a File-typed builder for model; the annotation allows a null model.
        return (GlideRequestBuilder<File>) super.download(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<File> downloadOnly() {
        // Takes no model; the cast is to a File-typed GlideRequestBuilder.
        return (GlideRequestBuilder<File>) super.downloadOnly();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
        // Each load overload here yields a Drawable-typed builder; the model's static type picks
        // the overload at compile time.
        return (GlideRequestBuilder<Drawable>) super.load(bitmap);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.load(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.load(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> load(@Nullable File file) {
        return (GlideRequestBuilder<Drawable>) super.load(file);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
        // Lint accepts resourceId as either a raw or a drawable resource.
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> load(@Nullable Object model) {
        // Used when the model's static type matches none of the specific overloads.
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> load(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @CheckResult
    @Deprecated
    @Override
    public GlideRequestBuilder<Drawable> load(@Nullable URL url) {
        // Deprecated and, unlike the other load overloads here, not marked @NonNull.
        return (GlideRequestBuilder<Drawable>) super.load(url);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> load(@Nullable byte[] model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }
}
