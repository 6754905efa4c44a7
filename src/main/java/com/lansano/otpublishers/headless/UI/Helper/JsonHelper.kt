package com.lansano.otpublishers.headless.UI.Helper

import org.json.JSONObject

object JsonHelper {

    /**
     * Removes, in place, the keys that hold JSON null, so optString gives "" for them instead of
     * "null". With recursive, nested objects are cleaned too.
     */
    @JvmStatic
    fun normalize(json: JSONObject, recursive: Boolean) {
        for (key in json.keys().asSequence().toList()) {
            if (json.isNull(key)) {
                json.remove(key)
            } else if (recursive) {
                json.optJSONObject(key)?.let { normalize(it, true) }
            }
        }
    }
}
