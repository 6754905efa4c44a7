// Stand-in for the geoshi GeoJSON library (com.aungkyawpaing.geoshi.model.GeometryType; not served here).
package com.aungkyawpaing.geoshi.model;

/** The GeoJSON geometry types, with their JSON names and how deep their coordinate arrays nest. */
public enum GeometryType {
    POINT("Point", 0),
    MULTI_POINT("MultiPoint", 1),
    LINE_STRING("LineString", 1),
    MULTI_LINE_STRING("MultiLineString", 2),
    POLYGON("Polygon", 2),
    MULTI_POLYGON("MultiPolygon", 3),
    GEOMETRY_COLLECTION("GeometryCollection", -1);

    public final String jsonName;
    /** Array depth below the positions: 0 for a Point (one position), 2 for a Polygon (rings of positions). */
    public final int coordinateDepth;

    GeometryType(String jsonName, int coordinateDepth) {
        this.jsonName = jsonName;
        this.coordinateDepth = coordinateDepth;
    }

    /** The type with that JSON name, or null. */
    public static GeometryType fromJsonName(String name) {
        for (GeometryType type : values()) if (type.jsonName.equals(name)) return type;
        return null;
    }
}
