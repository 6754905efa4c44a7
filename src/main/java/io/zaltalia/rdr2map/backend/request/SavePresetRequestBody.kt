/*
 * The JSON body for saving a preset: its title, its map id and the ids of the categories it holds.
 */
package io.zaltalia.rdr2map.backend.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SavePresetRequestBody(
    @Json(name = "title") val title: String,
    @Json(name = "map_id") val mapId: Int,
    @Json(name = "categories") val categories: List<Int>
)
