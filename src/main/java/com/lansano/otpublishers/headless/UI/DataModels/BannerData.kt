package com.lansano.otpublishers.headless.UI.DataModels

import com.lansano.otpublishers.headless.UI.UIProperty.OTBannerUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.OTGlobalUIProperty
import org.json.JSONArray
import org.json.JSONException

/**
 * The banner's texts, switches and default colours from the banner JSON (toBannerData), with its
 * UI properties. The preference button colours come from the "MP" (manage preferences) keys.
 */
class BannerData(
    val alertMoreInfoTxt: String?,
    val bannerAcceptButtonText: String?,
    val showBannerRejectButton: Boolean,
    val rejectButtonText: String?,
    val bannerSettingButtonDisplayLink: Boolean,
    val preferenceButtonBackgroundColor: String?,
    val preferenceButtonTextColor: String?,
    val textColor: String?,
    val buttonBackgroundColor: String?,
    val buttonTextColor: String?,
    val backgroundColor: String?,
    val bannerLinksTextColor: String?,
    val showBannerAcceptButton: Boolean,
    val showBannerCookieSettings: Boolean,
    val bannerAdditionalDescriptionPlacement: String?,
    val isIabEnabledForBanner: Boolean,
    val iabTcfPurposeBannerOption: String?,
    val bannerDPDTitle: String?,
    val iabDescription: String?,
    val bannerUIProperty: OTBannerUIProperty,
    val logoProperty: OTGlobalUIProperty?
) {
    /**
     * A JSON array text such as ["a","b"] gives its elements one per line. Other text loses one
     * leading "[" and one trailing "]" and surrounding blanks; blank text gives "".
     */
    fun formatText(text: String): String? {
        val trimmed = text.trim()
        return try {
            val items = JSONArray(trimmed)
            (0 until items.length()).joinToString("\n") { items.optString(it) }
        } catch (e: JSONException) {
            trimmed.removePrefix("[").removeSuffix("]").trim()
        }
    }
}
