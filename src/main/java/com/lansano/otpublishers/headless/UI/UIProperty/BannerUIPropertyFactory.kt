/*
 * Turns the banner's UI configuration into an OTBannerUIProperty. getBannerProperty works on a
 * copy, lays the dark-mode overrides over it when isDark says so, then reads each text, button,
 * link, close-button and logo section through small helpers that treat a missing section as empty.
 * The logo it builds is also kept in logoProperty for getLogoProperty to return, so that getter
 * depends on a prior getBannerProperty call.
 */
package com.lansano.otpublishers.headless.UI.UIProperty

import android.content.Context
import android.content.res.Configuration
import android.view.View
import com.lansano.otpublishers.headless.UI.extensions.getBooleanOrDefault
import com.lansano.otpublishers.headless.UI.extensions.getStringOrNull
import org.json.JSONObject

/**
 * Builds the banner's UI properties from its UI configuration (BannerConfig.getOTBannerData).
 * themeMode 1 is light, 2 is dark and anything else follows the device; in dark mode the keys of
 * the configuration's "darkMode" object replace the ones beside it.
 */
class BannerUIPropertyFactory(private val context: Context, private val themeMode: Int) {

    /**
     * Overwritten on each getBannerProperty call.
     */
    private var logoProperty: OTGlobalUIProperty? = null

    fun getBannerProperty(otBannerData: JSONObject): OTBannerUIProperty {
        // Copying keeps the dark-mode overrides out of the caller's object.
        val json = JSONObject(otBannerData.toString())
        if (isDark()) {
            // Overrides replace whole top-level values rather than merging them: with "title"
            // holding text and textColor and the dark "title" holding only textColor, the dark
            // title has no text.
            otBannerData.optJSONObject("darkMode")?.let { dark ->
                dark.keys().forEach { json.put(it, dark.get(it)) }
            }
        }
        // A missing section becomes an empty object, so every property exists and only its fields
        // are null.
        val close = json.optJSONObject("closeButton") ?: JSONObject()
        val logo = json.optJSONObject("logo") ?: JSONObject()
        // The close button's textProperty and textColor are both read from its one "textColor"
        // key.
        return OTBannerUIProperty(
            backgroundColor = json.getStringOrNull("backgroundColor"),
            bannerLayoutRatio = json.getStringOrNull("bannerLayoutRatio"),
            position = json.getStringOrNull("position"),
            titleProperty = textProperty(json, "title"),
            alertNoticeTextProperty = textProperty(json, "alertNoticeText"),
            additionalDescriptionProperty = textProperty(json, "additionalDescription"),
            iabTitleProperty = textProperty(json, "iabTitle"),
            iabDescriptionProperty = textProperty(json, "iabDescription"),
            acceptAllButtonProperty = buttonProperty(json, "acceptAllButton"),
            rejectAllButtonProperty = buttonProperty(json, "rejectAllButton"),
            showPreferencesButtonProperty = buttonProperty(json, "showPreferencesButton"),
            closeButtonProperty = CloseButtonProperty(
                showText = close.getStringOrNull("showText"),
                textProperty = OTTextProperty(close.getStringOrNull("text"), close.getStringOrNull("textColor")),
                buttonProperty = buttonProperty(close, "button"),
                textColor = close.getStringOrNull("textColor"),
                color = close.getStringOrNull("color")
            ),
            vendorListProperty = linkProperty(json, "vendorListLink"),
            privacyPolicyLinkProperty = linkProperty(json, "privacyPolicyLink"),
            logoProperty = OTGlobalUIProperty(logo.getStringOrNull("url"), logo.getStringOrNull("textColor"))
                .also { logoProperty = it }
        )
    }

    /**
     * The logo of the last getBannerProperty call; null before it.
     */
    fun getLogoProperty(): OTGlobalUIProperty? = logoProperty

    /**
     * For any themeMode other than 1 or 2, for example 0, the night bits of the current
     * configuration decide.
     */
    private fun isDark(): Boolean = when (themeMode) {
        1 -> false
        2 -> true
        else -> (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
    }

    /** "show": false hides the text. */
    private fun textProperty(json: JSONObject, name: String): OTTextProperty {
        val item = json.optJSONObject(name) ?: JSONObject()
        return OTTextProperty(item.getStringOrNull("text"), item.getStringOrNull("textColor")).apply {
            // Only an explicit false hides; a missing, null or unreadable "show" keeps the text
            // visible.
            if (!item.getBooleanOrDefault("show", true)) visibility = View.GONE
        }
    }

    private fun buttonProperty(json: JSONObject, name: String): OTButtonProperty {
        val item = json.optJSONObject(name) ?: JSONObject()
        return OTButtonProperty(
            item.getStringOrNull("backgroundColor"),
            item.getStringOrNull("textColor"),
            item.getStringOrNull("borderColor")
        )
    }

    private fun linkProperty(json: JSONObject, name: String): OTLinkProperty {
        // The target comes from "link", separate from the link's display text.
        val item = json.optJSONObject(name) ?: JSONObject()
        return OTLinkProperty(
            OTTextProperty(item.getStringOrNull("text"), item.getStringOrNull("textColor")),
            item.getStringOrNull("link")
        )
    }
}
