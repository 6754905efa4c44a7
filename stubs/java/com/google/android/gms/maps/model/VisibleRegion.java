// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.VisibleRegion (the SDK is not served here).
package com.google.android.gms.maps.model;

/** The part of the map the camera shows (a flat map: only its bounds are kept). */
public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
