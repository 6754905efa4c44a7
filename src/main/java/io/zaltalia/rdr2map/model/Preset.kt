package io.zaltalia.rdr2map.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A saved set of categories on a map.
 */
@JsonClass(generateAdapter = true)
data class Preset(
    @Json(name = "id") val id: Int,
    @Json(name = "title") val title: String,
    @Json(name = "map_id") val mapId: Int,
    @Json(name = "categories") val categories: List<Int>
)
