// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.Marker (the SDK is not served here).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker extends MapObject {
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private float alpha = 1.0f;

    /** Made by GoogleMap.addMarker. */
    public Marker(MarkerOptions options, GoogleMap map) {
        super(map, true);
        position = options.getPosition();
        title = options.getTitle();
        icon = options.getIcon();
    }

    public LatLng getPosition() { return position; }
    public String getTitle() { return title; }
    public BitmapDescriptor getIcon() { return icon; }
    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
}
