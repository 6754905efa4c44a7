/*
 * Builds a BannerData from a banner JSON object by reading each field under a fixed key. The text,
 * colours and flags come from the JSON, while the two UI property objects come from the caller.
 * Each key is read through one of three extension helpers, so how a missing key is handled depends
 * on which helper that field uses.
 */
package com.lansano.otpublishers.headless.UI.DataModels

import com.lansano.otpublishers.headless.UI.UIProperty.OTBannerUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.OTGlobalUIProperty
import com.lansano.otpublishers.headless.UI.extensions.getBooleanOrDefault
import com.lansano.otpublishers.headless.UI.extensions.getOptionalString
import com.lansano.otpublishers.headless.UI.extensions.getStringOrNull
import org.json.JSONObject

/**
 * Several fields are stored under names that differ from their keys, such as BannerDPDDescription
 * into iabDescription and IabType into iabTcfPurposeBannerOption, so search by key when tracing a
 * value. The nullable global property goes to logoProperty unchanged.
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
    preferenceButtonBackgroundColor = getOptionalString("BannerMPButtonColor"),
    preferenceButtonTextColor = getOptionalString("BannerMPButtonTextColor"),
    textColor = getOptionalString("TextColor"),
    buttonBackgroundColor = getOptionalString("ButtonColor"),
    buttonTextColor = getOptionalString("ButtonTextColor"),
    backgroundColor = getOptionalString("BackgroundColor"),
    bannerLinksTextColor = getOptionalString("BannerLinksTextColor"),
    showBannerAcceptButton = getBooleanOrDefault("ShowBannerAcceptButton"),
    showBannerCookieSettings = getBooleanOrDefault("ShowBannerCookieSettings"),
    bannerAdditionalDescriptionPlacement = getStringOrNull("BannerAdditionalDescPlacement"),
    isIabEnabledForBanner = getBooleanOrDefault("IsIabEnabled"),
    iabTcfPurposeBannerOption = getOptionalString("IabType"),
    bannerDPDTitle = getStringOrNull("BannerDPDTitle"),
    iabDescription = getStringOrNull("BannerDPDDescription"),
    bannerUIProperty = otBannerUIProperty,
    logoProperty = otGlobalUIProperty
)
