/*
 * Copies a string-keyed map into an Android Bundle, carrying over only String, Int and Boolean
 * values and silently dropping values of any other type.
 */
package io.zaltalia.rdr2map.utils

import android.os.Bundle

fun Map<String, Any>.toBundle() = mapToBundle(map = this)

private fun mapToBundle(map: Map<String, Any>) = Bundle().apply {
    for (entry in map) {
        when (entry.value) {
            is String -> putString(entry.key, entry.value as String)
            is Int -> putInt(entry.key, entry.value as Int)
            is Boolean -> putBoolean(entry.key, entry.value as Boolean)
        }
    }
}
