// Stand-in for the geoshi GeoJSON library's Feature (com.aungkyawpaing.geoshi.model.Feature; the library is not served here).
package com.aungkyawpaing.geoshi.model;

import java.util.Map;

public final class Feature {
    private final Object id;
    private final Geometry geometry;
    private final Map<String, Object> properties;

    public Feature(Object id, Geometry geometry, Map<String, Object> properties) {
        this.id = id;
        this.geometry = geometry;
        this.properties = properties;
    }

    /** The feature's geometry; null for a feature without one. */
    public Geometry getGeometry() {
        return geometry;
    }

    /** The "id" member (String or Double), or null. */
    public Object getId() {
        return id;
    }

    /** The "properties" member, or null. */
    public Map<String, Object> getProperties() {
        return properties;
    }
}
