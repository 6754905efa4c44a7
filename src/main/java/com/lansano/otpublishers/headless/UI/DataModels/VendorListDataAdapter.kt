/*
 * Builds one VendorListData snapshot from four sources: styling values from the vendor list
 * config, a few colors from the raw PC JSON, the general-vendors flag from shared preferences, and
 * the layout from the PC config. Nothing is cached, so each call reads every source again. When
 * pcData is null, the button text color, text color, link text color and button color passed on
 * are all null.
 */
package com.lansano.otpublishers.headless.UI.DataModels

import com.lansano.otpublishers.headless.Internal.Preferences.OTSharedPreferenceUtils
import com.lansano.otpublishers.headless.UI.extensions.getStringOrNull
import com.lansano.otpublishers.headless.UI.mobiledatautils.PCDataConfig
import com.lansano.otpublishers.headless.UI.mobiledatautils.VLDataConfig
import org.json.JSONObject

/**
 * Assembles [VendorListData] from the vendor list configuration, the PC data and the shared preferences.
 */

internal class VendorListDataAdapter(
    private val vlDataConfig: VLDataConfig,
    private val pcData: JSONObject?,
    private val otSharedPreferenceUtils: OTSharedPreferenceUtils,
    private val pcDataConfig: PCDataConfig
) {
    /**
     * Arguments are passed by position, so their order must follow VendorListData's constructor;
     * reordering them changes which value lands in which field.
     */
    fun getVendorListData(): VendorListData {
        return VendorListData(
            vlDataConfig.backgroundColor,
            vlDataConfig.vendorListUIProperty,
            vlDataConfig.filterOnColor,
            vlDataConfig.filterOffColor,
            vlDataConfig.filterIconColor,
            vlDataConfig.toggleThumbOnColor,
            vlDataConfig.toggleThumbOffColor,
            vlDataConfig.toggleTrackColor,
            vlDataConfig.confirmMyChoiceProperty,
            pcData?.getStringOrNull("PcButtonTextColor"),
            vlDataConfig.vlTitleTextProperty,
            pcData?.getStringOrNull("PcTextColor"),
            otSharedPreferenceUtils.preferences.isGeneralVendorsEnabled(),
            vlDataConfig.searchBarProperty,
            pcData?.let { vlDataConfig.getLinkTextColor(it) },
            vlDataConfig.itemTextColor,
            vlDataConfig.dividerColor,
            vlDataConfig.arrowColor,
            pcData?.getStringOrNull("PcButtonColor"),
            vlDataConfig.vlPageHeaderTitle,
            vlDataConfig.allowAllToggleTextProperty,
            pcDataConfig.layoutProperty,
            vlDataConfig.consentLabel
        )
    }
}
