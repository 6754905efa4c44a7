package io.zaltalia.rdr2map.backend.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A validation failure: messages by field name.
 */
@JsonClass(generateAdapter = true)
data class ApiErrorResponse(
    @Json(name = "errors") val errors: Map<String, List<String>>
)
