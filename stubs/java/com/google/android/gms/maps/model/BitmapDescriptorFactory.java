// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.BitmapDescriptorFactory (the SDK is not served here).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0f;

    private BitmapDescriptorFactory() { }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) throw new NullPointerException("image must not be null");
        return new BitmapDescriptor(BitmapDescriptor.Source.BITMAP, image, 0, null, 0f);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(BitmapDescriptor.Source.RESOURCE, null, resourceId, null, 0f);
    }

    public static BitmapDescriptor fromAsset(String assetName) {
        return new BitmapDescriptor(BitmapDescriptor.Source.ASSET, null, 0, assetName, 0f);
    }

    public static BitmapDescriptor fromPath(String absolutePath) {
        return new BitmapDescriptor(BitmapDescriptor.Source.PATH, null, 0, absolutePath, 0f);
    }

    public static BitmapDescriptor defaultMarker() {
        return defaultMarker(HUE_RED);
    }

    /** hue in [0, 360). */
    public static BitmapDescriptor defaultMarker(float hue) {
        if (hue < 0f || hue >= 360f) throw new IllegalArgumentException("hue must be in [0, 360)");
        return new BitmapDescriptor(BitmapDescriptor.Source.DEFAULT_MARKER, null, 0, null, hue);
    }
}
