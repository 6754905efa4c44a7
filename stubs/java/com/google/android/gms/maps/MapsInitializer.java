// Stand-in for the Google Maps SDK class com.google.android.gms.maps.MapsInitializer (the SDK is not served here).
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

/**
 * The first initialize call picks the renderer (the preferred one); later calls keep it.
 * The callback gets the renderer in use, posted to the main thread.
 */
public final class MapsInitializer {
    public enum Renderer { LATEST, LEGACY }

    private static Renderer renderer;

    private MapsInitializer() { }

    public static synchronized int initialize(Context context, Renderer preferredRenderer,
                                              OnMapsSdkInitializedCallback callback) {
        if (renderer == null) renderer = preferredRenderer;
        Renderer inUse = renderer;
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapsSdkInitialized(inUse));
        return ConnectionResult.SUCCESS;
    }
}
