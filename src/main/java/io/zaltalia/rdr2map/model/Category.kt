/*
 * Moshi-mapped category with its locations, group, icon and premium flag. Its mutable visible
 * field backs the Visible interface, so visibility can be changed in place after parsing.
 */
package io.zaltalia.rdr2map.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(
    @Json(name = "id") val id: Int,
    @Json(name = "group_id") val groupId: Int,
    @Json(name = "title") val title: String,
    @Json(name = "icon") val icon: String,
    @Json(name = "visible") var visible: Boolean,
    @Json(name = "locations") val locations: List<Location>,
    @Json(name = "premium") val premium: Boolean

) : Visible {

    /**
     * Returns the current value of visible, which may differ from the parsed JSON value.
     */
    override fun isVisible(): Boolean {
        return visible
    }

    companion object {
        const val MADAM_NAZAR_CATEGORY_ID = 654
    }
}
