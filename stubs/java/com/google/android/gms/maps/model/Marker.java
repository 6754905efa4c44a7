// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.Marker (the SDK is not served here).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker extends MapObject {
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private float alpha;
    private float anchorU, anchorV;

    /** Made by GoogleMap.addMarker. */
    public Marker(String id, MarkerOptions options, GoogleMap map) {
        super(id, map, options.isVisible(), options.getZIndex());
        if (options.getPosition() == null) throw new IllegalArgumentException("no position in marker options");
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        icon = options.getIcon();
        alpha = options.getAlpha();
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSnippet() { return snippet; }
    public void setSnippet(String snippet) { this.snippet = snippet; }
    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public void setAnchor(float u, float v) { anchorU = u; anchorV = v; }
    /** Test helpers: the SDK does not read these back. */
    public BitmapDescriptor getIcon() { return icon; }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }

    @Override public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (!visible) hideInfoWindow();
    }

    /** Shows this marker's info window through the map's InfoWindowAdapter (only one is shown at a time). */
    public void showInfoWindow() {
        if (map != null && isVisible()) map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        if (map != null && isInfoWindowShown()) map.hideInfoWindow();
    }

    public boolean isInfoWindowShown() {
        return map != null && map.getInfoWindowMarker() == this;
    }

    @Override public String toString() {
        return "Marker{" + getId() + ", " + title + " at " + position + "}";
    }
}
