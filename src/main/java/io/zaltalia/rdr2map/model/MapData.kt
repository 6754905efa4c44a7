package io.zaltalia.rdr2map.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One map of the game as the API sends it; its groups hold the categories, which hold the
 * locations.
 */
@JsonClass(generateAdapter = true)
data class MapData(
    @Json(name = "id") val idValue: Int,
    @Json(name = "title") val titleValue: String,
    @Json(name = "url") val urlValue: String,
    @Json(name = "available") val availableValue: Boolean,
    @Json(name = "enabled") val enabledValue: Boolean?,
    @Json(name = "work_in_progress") val workInProgressValue: Boolean,
    @Json(name = "config") val configValue: String?,
    @Json(name = "groups") val groups: List<CategoryGroup>,
    @Json(name = "regions") val regions: List<Region>?
)
