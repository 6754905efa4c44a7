package io.zaltalia.rdr2map.domain

import com.aungkyawpaing.geoshi.model.Feature
import com.squareup.moshi.Json

/** The map's polygon overlays: a GeoJSON feature collection. */
data class PolygonData(
    @Json(name = "features") val features: List<Feature>
)
