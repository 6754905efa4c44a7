// Stand-in for the Google Maps SDK class com.google.android.gms.maps.CameraUpdateFactory (the SDK is not served here).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() { }

    /** Moves the target, keeping the zoom. */
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((current, map) -> new CameraPosition(latLng, current.zoom));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((current, map) -> new CameraPosition(latLng, zoom));
    }

    /**
     * Centres the bounds and takes the greatest zoom at which they fit in the map view less padding (pixels) on
     * each side, in Web Mercator with 256 dp tiles.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, map) -> {
            double x1 = GoogleMap.mercatorX(bounds.southwest.longitude), x2 = GoogleMap.mercatorX(bounds.northeast.longitude);
            double y1 = GoogleMap.mercatorY(bounds.northeast.latitude), y2 = GoogleMap.mercatorY(bounds.southwest.latitude);
            float density = map.density();
            double width = Math.max(1, map.widthPx() - 2 * padding) / density;
            double height = Math.max(1, map.heightPx() - 2 * padding) / density;
            double zoomX = x2 > x1 ? log2(width / (256 * (x2 - x1))) : Double.MAX_VALUE;
            double zoomY = y2 > y1 ? log2(height / (256 * (y2 - y1))) : Double.MAX_VALUE;
            LatLng centre = new LatLng(GoogleMap.latitudeOf((y1 + y2) / 2), GoogleMap.longitudeOf((x1 + x2) / 2));
            // a hair below the exact fit, so the bounds stay inside the visible region after float rounding
            return new CameraPosition(centre, (float) Math.min(Math.min(zoomX, zoomY) - 1e-5, Float.MAX_VALUE));
        });
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
