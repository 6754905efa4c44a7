// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.Polygon (the SDK is not served here).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Polygon extends MapObject {
    /** Made by GoogleMap.addPolygon. */
    public Polygon(PolygonOptions options, GoogleMap map) {
        super(map, options.isVisible());
    }
}
