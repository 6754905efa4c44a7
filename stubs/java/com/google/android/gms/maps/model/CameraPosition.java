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
}
