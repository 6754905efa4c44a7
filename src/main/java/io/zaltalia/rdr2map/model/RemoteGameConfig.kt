package io.zaltalia.rdr2map.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The game's asset host: spriteFileName is a path under baseUrl ending in ".png?{asset hash}".
 */
@JsonClass(generateAdapter = true)
data class RemoteGameConfig(
    @Json(name = "base_url") val baseUrl: String,
    @Json(name = "sprite_file_name") val spriteFileName: String
)
