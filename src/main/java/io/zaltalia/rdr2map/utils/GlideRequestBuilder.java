package io.zaltalia.rdr2map.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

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
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * Each override only narrows the return type to GlideRequestBuilder by casting what super returns,
 * so chained calls keep this type. A cast holds only when super hands back a GlideRequestBuilder;
 * any other object fails with ClassCastException at the call.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Builds from an existing builder with a new transcodeClass; k1 relies on this to switch the
     * result type to File.
     */
    public GlideRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Used by GlideRequestManager.t, which is where new builders of this class are created from a
     * manager.
     */
    public GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> t0() {
        return (GlideRequestBuilder<TranscodeType>) super.t0();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> u0() {
        return (GlideRequestBuilder<TranscodeType>) super.u0();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> v0() {
        return (GlideRequestBuilder<TranscodeType>) super.v0();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> w0() {
        return (GlideRequestBuilder<TranscodeType>) super.w0();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> y0(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.y0(transformation);
    }

    /**
     * Y ties the transformation to resourceClass at compile time, so a transformation cannot be
     * paired with a class of another type.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    @Override
    public <Y> GlideRequestBuilder<TranscodeType> A0(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.A0(resourceClass, transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> B0(int size) {
        return (GlideRequestBuilder<TranscodeType>) super.B0(size);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> C0(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.C0(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> D0(@DrawableRes int drawableRes) {
        return (GlideRequestBuilder<TranscodeType>) super.D0(drawableRes);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> E0(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.E0(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> F0(@NonNull Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.F0(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequestBuilder<TranscodeType> K0(@NonNull Option<Y> option, @NonNull Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.K0(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> L0(@NonNull Key signature) {
        return (GlideRequestBuilder<TranscodeType>) super.L0(signature);
    }

    /**
     * The 0.0 to 1.0 range is only a lint annotation; nothing in this override checks the value at
     * run time.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> M0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.M0(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> N0(boolean skip) {
        return (GlideRequestBuilder<TranscodeType>) super.N0(skip);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> Z0(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.Z0(requestListener);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> O0(@Nullable Resources.Theme theme) {
        return (GlideRequestBuilder<TranscodeType>) super.O0(theme);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(@NonNull BaseRequestOptions<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.a(options);
    }

    /**
     * Deprecated and, unlike M0, carries no range annotation, so lint checks no bounds on this
     * multiplier.
     */
    @Override
    @Deprecated
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> K1(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.K1(sizeMultiplier);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> c() {
        return (GlideRequestBuilder<TranscodeType>) super.c();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> L1(@Nullable RequestBuilder<TranscodeType> thumbRequest) {
        return (GlideRequestBuilder<TranscodeType>) super.L1(thumbRequest);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> p() {
        return (GlideRequestBuilder<TranscodeType>) super.p();
    }

    /**
     * The list may be null per its annotation; the cast narrows the result the same way as
     * elsewhere.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> M1(@Nullable List<RequestBuilder<TranscodeType>> requests) {
        return (GlideRequestBuilder<TranscodeType>) super.M1(requests);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> q() {
        return (GlideRequestBuilder<TranscodeType>) super.q();
    }

    @Override
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> N1(@Nullable RequestBuilder<TranscodeType>... requests) {
        return (GlideRequestBuilder<TranscodeType>) super.N1(requests);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> s() {
        return (GlideRequestBuilder<TranscodeType>) super.s();
    }

    /**
     * The lower bound of 0 is only a lint hint and is not checked here.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> P0(@IntRange(from = 0) int value) {
        return (GlideRequestBuilder<TranscodeType>) super.P0(value);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> Q0(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.Q0(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> u(@NonNull Class<?> decodeClass) {
        return (GlideRequestBuilder<TranscodeType>) super.u(decodeClass);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequestBuilder<TranscodeType> T0(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.T0(resourceClass, transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> v() {
        return (GlideRequestBuilder<TranscodeType>) super.v();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> V0(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequestBuilder<TranscodeType>) super.V0(transformations);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> w(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.w(strategy);
    }

    /**
     * Deprecated, with the same varargs signature and warning suppression as V0.
     */
    @Deprecated
    @SuppressWarnings("unchecked")
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> W0(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequestBuilder<TranscodeType>) super.W0(transformations);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> x() {
        return (GlideRequestBuilder<TranscodeType>) super.x();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> O1(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.O1(transitionOptions);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> y() {
        return (GlideRequestBuilder<TranscodeType>) super.y();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> X0(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.X0(flag);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> z(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.z(strategy);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> Y0(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.Y0(flag);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> B(@NonNull Bitmap.CompressFormat format) {
        return (GlideRequestBuilder<TranscodeType>) super.B(format);
    }

    /**
     * The 0 to 100 range is only a lint annotation and is not enforced here.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> C(@IntRange(from = 0, to = 100) int value) {
        return (GlideRequestBuilder<TranscodeType>) super.C(value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> D(@DrawableRes int errorId) {
        return (GlideRequestBuilder<TranscodeType>) super.D(errorId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> E(@Nullable Drawable errorDrawable) {
        return (GlideRequestBuilder<TranscodeType>) super.E(errorDrawable);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> i1(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        return (GlideRequestBuilder<TranscodeType>) super.i1(thumbnailRequest);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> j1(Object o) {
        return (GlideRequestBuilder<TranscodeType>) super.j1(o);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> F(@DrawableRes int placeholderId) {
        return (GlideRequestBuilder<TranscodeType>) super.F(placeholderId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> G(@Nullable Drawable placeholderDrawable) {
        return (GlideRequestBuilder<TranscodeType>) super.G(placeholderDrawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> H() {
        return (GlideRequestBuilder<TranscodeType>) super.H();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> I(@NonNull DecodeFormat format) {
        return (GlideRequestBuilder<TranscodeType>) super.I(format);
    }

    /**
     * A negative frame time is flagged only by lint, not rejected by this override.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> J(@IntRange(from = 0) long frameTimeMicros) {
        return (GlideRequestBuilder<TranscodeType>) super.J(frameTimeMicros);
    }

    /**
     * Unlike the rest, this does not cast super's result. It makes a separate File-typed builder
     * from this one and then applies RequestBuilder.E0 through a().
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<File> k1() {
        return new GlideRequestBuilder<>(File.class, this).a(RequestBuilder.E0);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> u1(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.u1(requestListener);
    }

    /**
     * These model setters keep TranscodeType and change only the kind of input. Each parameter may
     * be null.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> m(@Nullable Bitmap model) {
        return (GlideRequestBuilder<TranscodeType>) super.m(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> j(@Nullable Drawable model) {
        return (GlideRequestBuilder<TranscodeType>) super.j(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> g(@Nullable Uri model) {
        return (GlideRequestBuilder<TranscodeType>) super.g(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> i(@Nullable File model) {
        return (GlideRequestBuilder<TranscodeType>) super.i(model);
    }

    /**
     * Accepts either a raw or a drawable resource id, or null.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> o(@Nullable @RawRes @DrawableRes Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.o(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> n(@Nullable Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.n(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> r(@Nullable String model) {
        return (GlideRequestBuilder<TranscodeType>) super.r(model);
    }

    @CheckResult
    @Deprecated
    @Override
    public GlideRequestBuilder<TranscodeType> f(@Nullable URL model) {
        return (GlideRequestBuilder<TranscodeType>) super.f(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> h(@Nullable byte[] model) {
        return (GlideRequestBuilder<TranscodeType>) super.h(model);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> r0() {
        return (GlideRequestBuilder<TranscodeType>) super.r0();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> s0(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.s0(flag);
    }
}
