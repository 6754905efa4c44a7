package io.zaltalia.rdr2map.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The account as the API sends it; token is only sent by login and register.
 */
@JsonClass(generateAdapter = true)
data class User(
    @Json(name = "id") val id: Int,
    @Json(name = "username") val username: String,
    @Json(name = "email") val email: String,
    @Json(name = "is_pro") val isPro: Boolean,
    @Json(name = "token") val token: String?,
    @Json(name = "tracked_categories") val trackedCategories: Set<Int>,
    @Json(name = "found_locations") val foundLocations: List<Int>,
    @Json(name = "notes") val notes: List<Note>,
    @Json(name = "presets") val presets: List<Preset>
)
