// Stand-in for the geoshi GeoJSON library's Polygon geometry (com.aungkyawpaing.geoshi.model.Polygon; the library is
// not served here).
package com.aungkyawpaing.geoshi.model;

import java.util.List;

public final class Polygon extends Geometry {
    public Polygon(List<List<Position>> rings) {
        super(GeometryType.POLYGON, rings, null);
    }

    /** The rings: the outer boundary first, then any holes; each ring a list of positions. */
    @Override @SuppressWarnings("unchecked")
    public List<List<Position>> getCoordinates() {
        return (List<List<Position>>) super.getCoordinates();
    }
}
