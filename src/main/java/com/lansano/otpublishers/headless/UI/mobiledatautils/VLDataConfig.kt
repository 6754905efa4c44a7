/*
 * Reads the vendor list's colours, texts and logo from "VendorListUI" once, at construction, into
 * properties that VendorListDataAdapter receives. Nested sections go through item, which returns
 * an empty object when one is missing, so each property object exists and only its fields are
 * null.
 */
package com.lansano.otpublishers.headless.UI.mobiledatautils

import com.lansano.otpublishers.headless.UI.UIProperty.OTButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.OTGlobalUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.OTSearchBarProperty
import com.lansano.otpublishers.headless.UI.UIProperty.OTTextProperty
import com.lansano.otpublishers.headless.UI.extensions.getStringOrNull
import org.json.JSONObject

/**
 * The vendor list's look from the preference centre's "VendorListUI" object.
 */
internal class VLDataConfig(pcData: JSONObject) {
    /**
     * A missing "VendorListUI" leaves every value below null.
     */
    private val json = pcData.optJSONObject("VendorListUI") ?: JSONObject()

    val backgroundColor = json.getStringOrNull("backgroundColor")
    /**
     * The URL and text colour come from the "logo" section; the accessibility label is left unset.
     */
    val vendorListUIProperty = json.item("logo").let {
        OTGlobalUIProperty(it.getStringOrNull("url"), it.getStringOrNull("textColor"))
    }
    val filterOnColor = json.getStringOrNull("filterOnColor")
    val filterOffColor = json.getStringOrNull("filterOffColor")
    val filterIconColor = json.getStringOrNull("filterIconColor")
    val toggleThumbOnColor = json.getStringOrNull("toggleThumbOnColor")
    val toggleThumbOffColor = json.getStringOrNull("toggleThumbOffColor")
    val toggleTrackColor = json.getStringOrNull("toggleTrackColor")
    val confirmMyChoiceProperty = json.item("confirmMyChoice").let {
        OTButtonProperty(it.getStringOrNull("backgroundColor"), it.getStringOrNull("textColor"), it.getStringOrNull("borderColor"))
    }
    val vlTitleTextProperty = json.text("title")
    val searchBarProperty = json.item("searchBar").let {
        OTSearchBarProperty(it.getStringOrNull("placeholderText"), it.getStringOrNull("backgroundColor"))
    }
    val itemTextColor = json.getStringOrNull("itemTextColor")
    val dividerColor = json.getStringOrNull("dividerColor")
    val arrowColor = json.getStringOrNull("arrowColor")
    val vlPageHeaderTitle = json.text("pageHeaderTitle")
    val allowAllToggleTextProperty = json.text("allowAllToggle")
    val consentLabel = json.getStringOrNull("consentLabel")

    /**
     * The list's own link colour, else the preference centre's.
     */
    fun getLinkTextColor(pcData: JSONObject): String? =
        json.getStringOrNull("linkTextColor") ?: pcData.getStringOrNull("PcLinksTextColor")

    /**
     * Returns the named section or a fresh empty object, never null.
     */
    private fun JSONObject.item(name: String) = optJSONObject(name) ?: JSONObject()

    /**
     * Both text and textColor may be null; visibility stays at its VISIBLE default.
     */
    private fun JSONObject.text(name: String) =
        item(name).let { OTTextProperty(it.getStringOrNull("text"), it.getStringOrNull("textColor")) }
}
