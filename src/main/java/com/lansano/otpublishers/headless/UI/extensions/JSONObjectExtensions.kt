package com.lansano.otpublishers.headless.UI.extensions

import org.json.JSONObject

/**
 * Null when the key is missing or holds JSON null; any other value as a string.
 */
internal fun JSONObject.getStringOrNull(key: String): String? =
    if (has(key) && !isNull(key)) optString(key) else null

/**
 * Like getStringOrNull, but an empty or blank value also counts as absent and gives null.
 */
internal fun JSONObject.getOptionalString(key: String): String? =
    getStringOrNull(key)?.takeUnless { it.isBlank() }

/**
 * The value, or defaultValue when the key is missing or holds JSON null.
 */
internal fun JSONObject.getStringOrDefault(key: String, defaultValue: String): String =
    getStringOrNull(key) ?: defaultValue

/**
 * Takes a JSON boolean or the strings "true"/"false" (any case); anything else gives defaultValue.
 */
internal fun JSONObject.getBooleanOrDefault(key: String, defaultValue: Boolean = false): Boolean =
    when (val value = opt(key)) {
        is Boolean -> value
        is String -> value.lowercase().toBooleanStrictOrNull() ?: defaultValue
        else -> defaultValue
    }
