// Stand-in for the geoshi GeoJSON library: a Polygon geometry, under the name its callers use
// (com.aungkyawpaing.geoshi.model.k; the library is not served here).
package com.aungkyawpaing.geoshi.model;

import java.util.List;

public final class k extends Geometry {
    public k(List<List<m>> rings) {
        super(GeometryType.POLYGON, rings, null);
    }

    /** The rings: the outer boundary first, then any holes; each ring a list of positions. */
    @SuppressWarnings("unchecked")
    public List<List<m>> e() {
        return (List<List<m>>) getCoordinates();
    }
}
