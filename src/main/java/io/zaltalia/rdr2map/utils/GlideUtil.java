/*
 * Thin static wrappers over the Glide singleton cover access, cache directories, setup and
 * teardown for tests, and request managers. Each getRequestManagerFrom method casts the result of
 * Glide.with to GlideRequestManager, so it throws ClassCastException unless Glide is set up to
 * create that type.
 */
package io.zaltalia.rdr2map.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Static entry points to Glide that hand out the app's request manager type.
 */
public final class GlideUtil {
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void resetGlideForTests() {
        // Makes the same call as tearDownGlide; after it, the next Glide.get builds a new
        // singleton.
        Glide.tearDown();
    }

    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        // Builds the singleton on the first call.
        return Glide.get(context);
    }

    @Nullable
    public static File getGlideCacheDir(@NonNull Context context) {
        // Returns null when the app has no cache directory available.
        return Glide.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getGlideCacheFile(@NonNull Context context, @NonNull String cacheName) {
        // Returns a named subdirectory of the cache directory, or null under the same condition as
        // getGlideCacheDir.
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initGlide(@NonNull Context context, @NonNull GlideBuilder builder) {
        Glide.init(context, builder);
    }

    @SuppressLint("VisibleForTests")
    @Deprecated
    @VisibleForTesting
    public static void setGlide(final Glide glide) {
        Glide.init(glide);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDownGlide() {
        Glide.tearDown();
    }

    @Deprecated
    @NonNull
    public static GlideRequestManager getRequestManagerFromActivity(@NonNull Activity activity) {
        // Loads follow the activity's lifecycle, so they pause when it stops and are cleared when
        // it is destroyed.
        return (GlideRequestManager) Glide.with(activity);
    }

    @Deprecated
    @NonNull
    public static GlideRequestManager getRequestManagerFromFragment(@NonNull Fragment fragment) {
        return (GlideRequestManager) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequestManager getRequestManagerFromContext(@NonNull Context context) {
        // A context that is not an activity ties loads to the application lifecycle.
        return (GlideRequestManager) Glide.with(context);
    }

    @NonNull
    public static GlideRequestManager getRequestManagerFromView(@NonNull View view) {
        // Uses the lifecycle of the fragment or activity that holds the view, and falls back to
        // the application when none is found.
        return (GlideRequestManager) Glide.with(view);
    }

    @NonNull
    public static GlideRequestManager getRequestManagerFromSupportFragment(@NonNull androidx.fragment.app.Fragment fragment) {
        return (GlideRequestManager) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequestManager getRequestManagerFromFragmentActivity(@NonNull FragmentActivity fragmentActivity) {
        return (GlideRequestManager) Glide.with(fragmentActivity);
    }
}
