package com.lansano.otpublishers.headless.UI.DataModels

import com.lansano.otpublishers.headless.UI.UIProperty.OTButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.OTGlobalUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.OTLayoutProperty
import com.lansano.otpublishers.headless.UI.UIProperty.OTSearchBarProperty
import com.lansano.otpublishers.headless.UI.UIProperty.OTTextProperty

/**
 * What the vendor list screen shows and how (built by VendorListDataAdapter).
 */
internal class VendorListData(
    val backgroundColor: String?,
    val vendorListUIProperty: OTGlobalUIProperty,
    val filterOnColor: String?,
    val filterOffColor: String?,
    val filterIconColor: String?,
    val toggleThumbOnColor: String?,
    val toggleThumbOffColor: String?,
    val toggleTrackColor: String?,
    val confirmMyChoiceProperty: OTButtonProperty,
    val pcButtonTextColor: String?,
    val vlTitleTextProperty: OTTextProperty,
    val pcTextColor: String?,
    val isGeneralVendorsEnabled: Boolean,
    val searchBarProperty: OTSearchBarProperty,
    val linkTextColor: String?,
    val itemTextColor: String?,
    val dividerColor: String?,
    val arrowColor: String?,
    val pcButtonColor: String?,
    val vlPageHeaderTitle: OTTextProperty,
    val allowAllToggleTextProperty: OTTextProperty,
    val layoutProperty: OTLayoutProperty,
    val consentLabel: String?
)
