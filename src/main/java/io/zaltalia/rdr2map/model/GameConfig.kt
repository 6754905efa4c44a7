package io.zaltalia.rdr2map.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One selectable map, built from a [MapData]; id is the map id.
 */
@JsonClass(generateAdapter = true)
data class GameConfig(
    @Json(name = "id") val id: Int,
    @Json(name = "title") val title: String,
    @Json(name = "url") val url: String,
    @Json(name = "available") val available: Boolean,
    @Json(name = "enabled") val enabled: Boolean?,
    @Json(name = "work_in_progress") val workInProgress: Boolean,
    @Json(name = "config") val config: String?
)
