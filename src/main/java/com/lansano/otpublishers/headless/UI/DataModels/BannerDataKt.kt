package com.lansano.otpublishers.headless.UI.DataModels

import com.lansano.otpublishers.headless.UI.UIProperty.OTBannerUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.OTGlobalUIProperty
import com.lansano.otpublishers.headless.UI.extensions.getBooleanOrDefault
import com.lansano.otpublishers.headless.UI.extensions.getOptionalString
import com.lansano.otpublishers.headless.UI.extensions.getStringOrNull
import org.json.JSONObject

/**
 * Builds BannerData from the JSON keys below. Several property names differ from the keys they
 * read, so check the key when renaming.
 */
internal fun JSONObject.toBannerData(
    otBannerUIProperty: OTBannerUIProperty,
    otGlobalUIProperty: OTGlobalUIProperty?
) = BannerData(
    alertMoreInfoTxt = getStringOrNull("AlertMoreInfoText"),
    bannerAcceptButtonText = getOptionalString("AlertAllowCookiesText"),
    showBannerRejectButton = getBooleanOrDefault("BannerShowRejectAllButton"),
    rejectButtonText = getStringOrNull("BannerRejectAllButtonText"),
    bannerSettingButtonDisplayLink = getBooleanOrDefault("BannerSettingsButtonDisplayLink"),
    bannerSettingsButtonColor = getOptionalString("BannerMPButtonColor"),
    btnTextColor = getOptionalString("BannerMPButtonTextColor"),
    bannerTextColor = getOptionalString("TextColor"),
    btnColor = getOptionalString("ButtonColor"),
    btnTextTextColor = getOptionalString("ButtonTextColor"),
    bannerBackgroundColor = getOptionalString("BackgroundColor"),
    bannerLinksTextColor = getOptionalString("BannerLinksTextColor"),
    showBannerAcceptButton = getBooleanOrDefault("ShowBannerAcceptButton"),
    showBannerCookieSettings = getBooleanOrDefault("ShowBannerCookieSettings"),
    bannerAdditionalDescriptionPlacement = getStringOrNull("BannerAdditionalDescPlacement"),
    isIabEnabledForBanner = getBooleanOrDefault("IsIabEnabled"),
    iabTcfPurposeBannerOption = getOptionalString("IabType"),
    bannerDPDTitle = getStringOrNull("BannerDPDTitle"),
    bannerDPDDescription = getStringOrNull("BannerDPDDescription"),
    otBannerUIProperty = otBannerUIProperty,
    otGlobalUIProperty = otGlobalUIProperty
)
