// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.Tile (the SDK is not served here).
package com.google.android.gms.maps.model;

/** One tile image: its size in pixels and its encoded (PNG/JPEG) bytes. */
public final class Tile {
    public final int width;
    public final int height;
    public final byte[] data;

    public Tile(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }
}
