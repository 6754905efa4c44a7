/*
 * Holds decoded tag filter JSON: an Int-to-Int map under "cycles" and a "valid_for_today" flag.
 */
package io.zaltalia.rdr2map.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TagFilters(
    @Json(name = "cycles") val cycles: Map<Int, Int>,
    @Json(name = "valid_for_today") val validForToday: Boolean
)
