// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.BitmapDescriptor (the SDK is not served here).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** A marker image as the app described it: a bitmap, or the name of an asset or a file path. */
public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final String name;

    BitmapDescriptor(Bitmap bitmap, String name) {
        this.bitmap = bitmap;
        this.name = name;
    }

    public Bitmap getBitmap() { return bitmap; }

    /** The asset name or file path. */
    public String getName() { return name; }
}
