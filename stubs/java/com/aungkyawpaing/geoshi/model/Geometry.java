// Stand-in for the geoshi GeoJSON library: a GeoJSON geometry (the library is not served here). Polygons are the
// subclass k; other types keep their coordinates as nested lists of positions (m).
package com.aungkyawpaing.geoshi.model;

import java.util.List;

public class Geometry {
    private final GeometryType type;
    private final Object coordinates;
    private final List<Geometry> geometries;

    /**
     * coordinates: an m for a Point, a List of m for MultiPoint/LineString, and one more List level for each step of
     * GeometryType.coordinateDepth; null for a GeometryCollection, which has geometries instead.
     */
    public Geometry(GeometryType type, Object coordinates, List<Geometry> geometries) {
        this.type = type;
        this.coordinates = coordinates;
        this.geometries = geometries;
    }

    /** The geometry's type. */
    public GeometryType a() {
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
