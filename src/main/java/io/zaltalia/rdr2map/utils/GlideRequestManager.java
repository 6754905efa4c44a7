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

/**
 * Narrows the builder-returning methods of RequestManager to GlideRequestBuilder, and the chaining
 * methods to this class. Each cast throws ClassCastException if super returns another type.
 */
public class GlideRequestManager extends RequestManager {
    @Override
    public void X(@NonNull RequestOptions toSet) {
        // Options that are already a GlideRequestOptions are set unchanged. Any other
        // RequestOptions is first passed to a() on a fresh GlideRequestOptions, and that result is
        // what gets set.
        if (toSet instanceof GlideRequestOptions) {
            super.X(toSet);
        } else {
            super.X(new GlideRequestOptions().a(toSet));
        }
    }

    /**
     * Synchronized on this manager, so concurrent s and V calls on one manager run one at a time
     * around the super call.
     */
    @NonNull
    @Override
    public synchronized GlideRequestManager s(@NonNull RequestOptions toAdd) {
        return (GlideRequestManager) super.s(toAdd);
    }

    @NonNull
    @Override
    public synchronized GlideRequestManager V(@NonNull RequestOptions toSet) {
        return (GlideRequestManager) super.V(toSet);
    }

    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public GlideRequestManager e(RequestListener<Object> requestListener) {
        return (GlideRequestManager) super.e(requestListener);
    }

    @NonNull
    @Override
    @CheckResult
    public <ResourceType> GlideRequestBuilder<ResourceType> t(@NonNull Class<ResourceType> resourceClass) {
        // Builds the subclass directly instead of casting super's result, passing this manager and
        // the fields a and b.
        return new GlideRequestBuilder<>(a, this, resourceClass, b);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Bitmap> u() {
        return (GlideRequestBuilder<Bitmap>) super.u();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> v() {
        return (GlideRequestBuilder<Drawable>) super.v();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<File> w() {
        return (GlideRequestBuilder<File>) super.w();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<GifDrawable> x() {
        return (GlideRequestBuilder<GifDrawable>) super.x();
    }

    /**
     * Unlike the other model overloads, this returns a File builder rather than a Drawable one.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<File> A(@Nullable Object model) {
        return (GlideRequestBuilder<File>) super.A(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<File> B() {
        return (GlideRequestBuilder<File>) super.B();
    }

    /**
     * All model overloads from here on return Drawable builders; null models are allowed by their
     * annotations.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> m(@Nullable Bitmap bitmap) {
        return (GlideRequestBuilder<Drawable>) super.m(bitmap);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> j(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.j(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> g(@Nullable Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.g(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> i(@Nullable File file) {
        return (GlideRequestBuilder<Drawable>) super.i(file);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> o(@RawRes @DrawableRes @Nullable Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.o(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> n(@Nullable Object model) {
        return (GlideRequestBuilder<Drawable>) super.n(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> r(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.r(string);
    }

    @CheckResult
    @Deprecated
    @Override
    public GlideRequestBuilder<Drawable> f(@Nullable URL url) {
        return (GlideRequestBuilder<Drawable>) super.f(url);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> h(@Nullable byte[] model) {
        return (GlideRequestBuilder<Drawable>) super.h(model);
    }
}
