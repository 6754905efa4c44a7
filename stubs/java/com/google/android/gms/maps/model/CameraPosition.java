// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.CameraPosition (the SDK is not served here).
package com.google.android.gms.maps.model;

/** Where the camera looks: target and zoom (no tilt or bearing in this stand-in). */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }

    @Override public boolean equals(Object o) {
        return o instanceof CameraPosition && target.equals(((CameraPosition) o).target)
                && Float.compare(zoom, ((CameraPosition) o).zoom) == 0;
    }

    @Override public int hashCode() {
        return target.hashCode() * 31 + Float.hashCode(zoom);
    }

    @Override public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
    }
}
