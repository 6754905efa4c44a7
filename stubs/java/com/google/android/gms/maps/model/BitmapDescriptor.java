// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.BitmapDescriptor (the SDK is not served here).
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * A marker image as the app described it: a bitmap, a resource id, an asset name, a file path or the default
 * marker with a hue. getBitmap(Context) loads the image the way the map would when drawing it.
 */
public final class BitmapDescriptor {
    public enum Source { BITMAP, RESOURCE, ASSET, PATH, DEFAULT_MARKER }

    private final Source source;
    private final Bitmap bitmap;
    private final int resourceId;
    private final String name;
    private final float hue;

    BitmapDescriptor(Source source, Bitmap bitmap, int resourceId, String name, float hue) {
        this.source = source;
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.name = name;
        this.hue = hue;
    }

    public Source getSource() { return source; }
    /** The bitmap given to fromBitmap, else null. */
    public Bitmap getBitmap() { return bitmap; }
    public int getResourceId() { return resourceId; }
    /** The asset name (fromAsset) or file path (fromPath), else null. */
    public String getName() { return name; }
    public float getHue() { return hue; }

    /** Decodes the image (null for the default marker or when it cannot be read). */
    public Bitmap getBitmap(Context context) {
        switch (source) {
            case BITMAP: return bitmap;
            case RESOURCE: return BitmapFactory.decodeResource(context.getResources(), resourceId);
            case PATH: return BitmapFactory.decodeFile(name);
            case ASSET:
                try (InputStream in = context.getAssets().open(name)) {
                    return BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    return null;
                }
            default: return null;
        }
    }

    @Override public String toString() {
        return "BitmapDescriptor{" + source + (name != null ? " " + name : "")
                + (source == Source.RESOURCE ? " " + resourceId : "") + "}";
    }
}
