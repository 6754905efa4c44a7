/*
 * Reads whether the allow-all and reject-all buttons appear.
 */
package com.lansano.otpublishers.headless.UI.mobiledatautils

import com.lansano.otpublishers.headless.UI.UIProperty.OTLayoutProperty
import com.lansano.otpublishers.headless.UI.extensions.getBooleanOrDefault
import org.json.JSONObject

/**
 * The preference centre's settings from its configuration ("preferenceCenter").
 */
internal class PCDataConfig(pcData: JSONObject) {
    /**
     * Both default to shown; only a JSON false or the string "false", in any case, hides one.
     */
    val layoutProperty = OTLayoutProperty(
        pcData.getBooleanOrDefault("PCShowAllowAllButton", true),
        pcData.getBooleanOrDefault("PCShowRejectAllButton", true)
    )
}
