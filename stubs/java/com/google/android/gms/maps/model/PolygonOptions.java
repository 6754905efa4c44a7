// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.PolygonOptions (the SDK is not served here).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Keeps the outline the app describes; the stand-in map draws nothing, so it reads back only the visibility. */
public final class PolygonOptions {
    private final List<LatLng> points = new ArrayList<>();
    private int fillColor = 0x00000000;
    private int strokeColor = 0xFF000000;
    private boolean visible = true;

    public PolygonOptions addAll(Iterable<LatLng> points) { for (LatLng p : points) this.points.add(p); return this; }
    public PolygonOptions fillColor(int color) { fillColor = color; return this; }
    public PolygonOptions strokeColor(int color) { strokeColor = color; return this; }
    public PolygonOptions visible(boolean visible) { this.visible = visible; return this; }

    public boolean isVisible() { return visible; }
}
