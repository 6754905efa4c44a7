/*
 * Turns a JSON array of SDK entries into SDKItem objects. For each entry it looks up the consent
 * status by SDK id through the caller's function and converts that number with
 * ConsentStatus.fromInt.
 */
package com.lansano.otpublishers.headless.UI.DataModels

import com.lansano.otpublishers.headless.UI.extensions.getOptionalString
import com.lansano.otpublishers.headless.UI.extensions.getStringOrDefault
import com.lansano.otpublishers.headless.UI.extensions.getStringOrNull
import org.json.JSONArray
import org.json.JSONObject

internal fun JSONArray?.toSDKItems(
    getSdkConsentStatus: (String) -> Int
): List<SDKItem> {
    val items = mutableListOf<SDKItem>()
    // A null array yields an empty list.
    this?.run {
        for (i in 0 until length()) {
            items.add(getJSONObject(i).toSdkItem(getSdkConsentStatus))
        }
    }
    return items
}

internal fun JSONObject.toSdkItem(
    getSdkConsentStatus: (String) -> Int
): SDKItem {
    // "-1" is the fallback id, and that same value becomes itemId and is sent to the status
    // lookup.
    val sdkId = getStringOrDefault("SdkId", "-1")
    val status = getSdkConsentStatus(sdkId)

    return SDKItem(
        itemId = sdkId,
        itemName = getStringOrNull("Name"),
        description = getOptionalString("Description"),
        status = ConsentStatus.fromInt(status)
    )
}
