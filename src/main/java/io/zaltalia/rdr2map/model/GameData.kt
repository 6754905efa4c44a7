/*
 * Holds one game's record as parsed from JSON by Moshi: its id, title, slug, domain, maps and
 * remote configuration.
 */
package io.zaltalia.rdr2map.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter reads the JSON key "config" into remoteGameConfig; every other key
 * matches its property name.
 */
@JsonClass(generateAdapter = true)
data class GameData(
    @Json(name = "id") val id: Int,
    @Json(name = "title") val title: String,
    @Json(name = "slug") val slug: String,
    @Json(name = "maps") val maps: List<MapData>,
    @Json(name = "domain") val domain: String,
    @Json(name = "config") val remoteGameConfig: RemoteGameConfig
)
