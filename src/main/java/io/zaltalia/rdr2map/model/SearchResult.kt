package io.zaltalia.rdr2map.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Ids of the locations matching a search.
 */
@JsonClass(generateAdapter = true)
data class SearchResult(
    @Json(name = "ids") val ids: List<Int>
)
