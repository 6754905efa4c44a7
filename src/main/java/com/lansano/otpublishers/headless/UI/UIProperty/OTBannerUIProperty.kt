package com.lansano.otpublishers.headless.UI.UIProperty

/**
 * The banner's configured look; empty colours fall back to the banner data's (BannerViewModel).
 */
class OTBannerUIProperty(
    val backgroundColor: String?,
    val bannerLayoutRatio: String?,
    val position: String?,
    val titleProperty: OTTextProperty,
    val alertNoticeTextProperty: OTTextProperty,
    val additionalDescriptionProperty: OTTextProperty,
    val iabTitleProperty: OTTextProperty,
    val iabDescriptionProperty: OTTextProperty,
    val acceptAllButtonProperty: OTButtonProperty,
    val rejectAllButtonProperty: OTButtonProperty,
    val showPreferencesButtonProperty: OTButtonProperty,
    val closeButtonProperty: CloseButtonProperty,
    val vendorListProperty: OTLinkProperty,
    val privacyPolicyLinkProperty: OTLinkProperty,
    val logoProperty: OTGlobalUIProperty
)
