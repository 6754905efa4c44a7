// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.Polyline (the SDK is not served here).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

public final class Polyline extends MapObject {
    private List<LatLng> points;
    private int color;
    private float width;

    /** Made by GoogleMap.addPolyline. */
    public Polyline(String id, PolylineOptions options, GoogleMap map) {
        super(id, map, options.isVisible(), options.getZIndex());
        points = new ArrayList<>(options.getPoints());
        color = options.getColor();
        width = options.getWidth();
    }

    public List<LatLng> getPoints() { return new ArrayList<>(points); }
    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public float getWidth() { return width; }
    public void setWidth(float width) { this.width = width; }
}
