// Stand-in for the geoshi GeoJSON library: a GeoJSON geometry (the library is not served here). Polygons are the
// subclass Polygon; other types keep their coordinates as nested lists of Positions.
package com.aungkyawpaing.geoshi.model;

import java.util.List;

public class Geometry {
    private final GeometryType type;
    private final Object coordinates;
    private final List<Geometry> geometries;

    /**
     * coordinates: a Position for a Point, a List of Positions for MultiPoint/LineString, and one more List level for
     * each step of GeometryType.coordinateDepth; null for a GeometryCollection, which has geometries instead.
     */
    public Geometry(GeometryType type, Object coordinates, List<Geometry> geometries) {
        this.type = type;
        this.coordinates = coordinates;
        this.geometries = geometries;
    }

    public GeometryType getType() {
        return type;
    }

    public Object getCoordinates() {
        return coordinates;
    }

    /** The members of a GeometryCollection, else null. */
    public List<Geometry> getGeometries() {
        return geometries;
    }

    @Override public String toString() {
        return type.jsonName + (geometries != null ? geometries : coordinates);
    }
}
