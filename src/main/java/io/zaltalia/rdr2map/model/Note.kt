/*
 * A user's map note read from API JSON, with derived file names for its pin icon.
 */
package io.zaltalia.rdr2map.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A user's note on a map. Its pin is the bundled "pins/pin-{color}.png".
 */
@JsonClass(generateAdapter = true)
data class Note(
    @Json(name = "id") val id: String,
    @Json(name = "map_id") val mapId: Int,
    @Json(name = "title") val title: String,
    @Json(name = "description") val description: String?,
    @Json(name = "color") val color: String?,
    @Json(name = "latitude") val latitude: Double,
    @Json(name = "longitude") val longitude: Double
) {
    /**
     * A note without a color uses DEFAULT_COLOR. For example, null gives "pin-668f56.png" and
     * "ff0000" gives "pin-ff0000.png".
     */
    val iconFile: String
        get() = "pin-${color ?: DEFAULT_COLOR}.png"

    val iconPath: String
        get() = "pins/$iconFile"

    companion object {
        const val DEFAULT_COLOR = "668f56"
    }
}
