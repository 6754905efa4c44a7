/*
 * Holds the consent banner's display data and works out the colors, texts and layout choices that
 * the banner view reads. initializeData takes the SDK's banner JSON and normalizes it. It then
 * picks a configuration using the stored banner position, builds UI properties through a factory,
 * fills empty titles and links from the raw JSON, and publishes the result as LiveData. Every
 * getter reads the current LiveData value, so before a successful initializeData they return null,
 * fallback values or empty text. Factory builds the ViewModel with a new SDK instance and a named
 * preference store.
 */
package com.lansano.otpublishers.headless.UI.viewmodel

import android.app.Application
import android.content.SharedPreferences
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lansano.otpublishers.headless.Internal.Preferences.OTSharedPreferenceUtils
import com.lansano.otpublishers.headless.Internal.Preferences.PreferenceProvider
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.DataModels.BannerData
import com.lansano.otpublishers.headless.UI.DataModels.toBannerData
import com.lansano.otpublishers.headless.UI.Helper.JsonHelper
import com.lansano.otpublishers.headless.UI.UIProperty.BannerConfig
import com.lansano.otpublishers.headless.UI.UIProperty.BannerUIPropertyFactory
import com.lansano.otpublishers.headless.UI.extensions.hasText

/**
 * otSharedPreference is read only in initializeData, for the stored banner position; the SDK
 * instance is public, so callers can reach it directly as well as through onSaveConsent.
 */
class BannerViewModel(
    application: Application,
    val otPublishersHeadlessSDK: OTPublishersHeadlessSDK,
    private val otSharedPreference: SharedPreferences
) : AndroidViewModel(application) {

    /**
     * Only initializeData writes this value; views observe bannerData, which is the same object
     * exposed as read-only LiveData.
     */
    private val mutableBannerData: MutableLiveData<BannerData> = MutableLiveData()
    val bannerData: LiveData<BannerData> = mutableBannerData

    // Each color getter falls back to the banner-wide default when the property color is null or empty.
    fun getAcceptButtonBackgroundColor(): String? =
        mutableBannerData.value?.bannerUIProperty?.acceptAllButtonProperty?.backgroundColor
            .takeUnless { it.isNullOrEmpty() } ?: mutableBannerData.value?.buttonBackgroundColor

    fun getAcceptButtonTextColor(): String? =
        mutableBannerData.value?.bannerUIProperty?.acceptAllButtonProperty?.textColor
            .takeUnless { it.isNullOrEmpty() } ?: mutableBannerData.value?.buttonTextColor

    /**
     * The additional description, alert notice, IAB texts and titles fall back to the banner-wide
     * text color, while buttons fall back to the button colors.
     */
    fun getAdditionalDescriptionTextColor(): String? =
        mutableBannerData.value?.bannerUIProperty?.additionalDescriptionProperty?.textColor
            .takeUnless { it.isNullOrEmpty() } ?: mutableBannerData.value?.textColor

    fun getAlertNoticeTextColor(): String? =
        mutableBannerData.value?.bannerUIProperty?.alertNoticeTextProperty?.textColor
            .takeUnless { it.isNullOrEmpty() } ?: mutableBannerData.value?.textColor

    /**
     * Maps the layout name to a height fraction, for example "one_half" gives 0.5 and "two_third"
     * gives 0.66; a null, empty or unknown name gives 1.0.
     */
    fun getBannerHeightRatio(): Double {
        val layout = mutableBannerData.value?.bannerUIProperty?.bannerLayoutRatio
        if (layout.isNullOrEmpty()) return 1.0
        return when (layout) {
            "one_third" -> {
                0.33
            }
            "one_half" -> {
                0.5
            }
            "two_third" -> {
                0.66
            }
            else -> 1.0
        }
    }

    /**
     * Unescapes "\/" to "/", so "a\/b" becomes "a/b". A leading "[" or a trailing "]" on its own
     * is enough to send the text through formatText. A value that hasText rejects is formatted as
     * it is, and a null value gives "".
     */
    fun getBannerIABDescriptionText(): String? {
        mutableBannerData.value?.iabDescription?.let {
            if (hasText(mutableBannerData.value?.iabDescription)) {
                val text = mutableBannerData.value?.iabDescription!!.replace("\\/", "/")
                // Bracketed values still need formatting
                return if (!text.startsWith("[") && !text.endsWith("]")) {
                    text
                } else {
                    mutableBannerData.value?.formatText(text)
                }
            }
            return mutableBannerData.value?.formatText(it)
        }
        return ""
    }

    fun getBannerIABDescriptionTextColor(): String? =
        mutableBannerData.value?.bannerUIProperty?.iabDescriptionProperty?.textColor
            .takeUnless { it.isNullOrEmpty() } ?: mutableBannerData.value?.textColor

    fun getBannerIABTitleTextColor(): String? =
        mutableBannerData.value?.bannerUIProperty?.iabTitleProperty?.textColor
            .takeUnless { it.isNullOrEmpty() } ?: mutableBannerData.value?.textColor

    fun getBannerLayoutBackgroundColor(): String? =
        mutableBannerData.value?.bannerUIProperty?.backgroundColor
            .takeUnless { it.isNullOrEmpty() } ?: mutableBannerData.value?.backgroundColor

    fun getBannerTitleColor(): String? =
        mutableBannerData.value?.bannerUIProperty?.titleProperty?.textColor
            .takeUnless { it.isNullOrEmpty() } ?: mutableBannerData.value?.textColor

    fun getCloseBannerButtonBackgroundColor(): String? =
        mutableBannerData.value?.bannerUIProperty?.closeButtonProperty?.buttonProperty?.backgroundColor
            .takeUnless { it.isNullOrEmpty() } ?: mutableBannerData.value?.buttonBackgroundColor

    /**
     * Uses three levels: the nested button's text color, then the close button's own text color,
     * then the banner-wide button text color.
     */
    fun getCloseBannerButtonTextColor(): String? =
        mutableBannerData.value?.bannerUIProperty?.closeButtonProperty?.buttonProperty?.textColor
            .takeUnless { it.isNullOrEmpty() }
            ?: mutableBannerData.value?.bannerUIProperty?.closeButtonProperty?.textColor
                .takeUnless { it.isNullOrEmpty() }
            ?: mutableBannerData.value?.buttonTextColor

    fun getCloseBannerColor(): String? =
        mutableBannerData.value?.bannerUIProperty?.closeButtonProperty?.color
            .takeUnless { it.isNullOrEmpty() } ?: mutableBannerData.value?.textColor

    /**
     * The logo's text color comes first here, ahead of the close button's text color and then the
     * banner text color.
     */
    fun getCloseBannerTextColor(): String? =
        mutableBannerData.value?.logoProperty?.textColor
            .takeUnless { it.isNullOrEmpty() }
            ?: mutableBannerData.value?.bannerUIProperty?.closeButtonProperty?.textColor
                .takeUnless { it.isNullOrEmpty() }
            ?: mutableBannerData.value?.textColor

    fun getPreferenceCenterButtonBackgroundColor(): String? =
        mutableBannerData.value?.bannerUIProperty?.showPreferencesButtonProperty?.backgroundColor
            .takeUnless { it.isNullOrEmpty() } ?: mutableBannerData.value?.preferenceButtonBackgroundColor

    /**
     * With no configured border color, the border takes the preference button's text color, not a
     * separate border default.
     */
    fun getPreferenceCenterButtonBorderColor(): String? =
        mutableBannerData.value?.bannerUIProperty?.showPreferencesButtonProperty?.borderColor
            .takeUnless { it.isNullOrEmpty() } ?: mutableBannerData.value?.preferenceButtonTextColor

    fun getPreferenceCenterButtonTextColor(): String? =
        mutableBannerData.value?.bannerUIProperty?.showPreferencesButtonProperty?.textColor
            .takeUnless { it.isNullOrEmpty() } ?: mutableBannerData.value?.preferenceButtonTextColor

    fun getRejectButtonBackgroundColor(): String? =
        mutableBannerData.value?.bannerUIProperty?.rejectAllButtonProperty?.backgroundColor
            .takeUnless { it.isNullOrEmpty() } ?: mutableBannerData.value?.buttonBackgroundColor

    fun getRejectButtonTextColor(): String? =
        mutableBannerData.value?.bannerUIProperty?.rejectAllButtonProperty?.textColor
            .takeUnless { it.isNullOrEmpty() } ?: mutableBannerData.value?.buttonTextColor

    fun getSmallBannerTitleColor(): String? =
        mutableBannerData.value?.bannerUIProperty?.titleProperty?.textColor
            .takeUnless { it.isNullOrEmpty() } ?: mutableBannerData.value?.textColor

    fun getSmallCloseButtonColor(): String? =
        mutableBannerData.value?.bannerUIProperty?.closeButtonProperty?.color
            .takeUnless { it.isNullOrEmpty() } ?: mutableBannerData.value?.textColor

    /**
     * The logo and the top layout are hidden only for "one_third", and the small top layout is
     * shown only then, so exactly one of the two top layouts is visible. With no data the ratio is
     * null, so the full top layout shows.
     */
    fun isBannerLogoVisible(): Boolean =
        "one_third" != mutableBannerData.value?.bannerUIProperty?.bannerLayoutRatio

    fun isBannerTopLayoutVisible(): Boolean =
        "one_third" != mutableBannerData.value?.bannerUIProperty?.bannerLayoutRatio

    fun isSmallBannerTopLayoutVisible(): Boolean =
        "one_third" == mutableBannerData.value?.bannerUIProperty?.bannerLayoutRatio

    /**
     * Passes the type string to the SDK unchanged; the banner data held here is not changed.
     */
    fun onSaveConsent(type: String) {
        otPublishersHeadlessSDK.saveConsent(type)
    }

    /**
     * Populate the banner data using SDK getBannerData() method.
     * Responsible for banner view data population from sdk banner data.
     *
     * @return [Boolean]
     */
    fun initializeData(themeMode: Int): Boolean {
        // Without banner data from the SDK this returns false before touching the LiveData, so
        // observers keep whatever value they had.
        val bannerData = otPublishersHeadlessSDK.bannerData ?: return false
        // Normalization runs before any field is read, so every later optString and optBoolean
        // call sees the normalized JSON.
        JsonHelper.normalize(bannerData, true)
        // A missing position key becomes "", which is passed to BannerConfig as it is.
        val position =
            otSharedPreference.getString("OTT_BANNER_POSITION", "") ?: ""
        val otBannerData = BannerConfig.getOTBannerData(bannerData, position)
        // themeMode reaches only this factory, so both the banner and logo properties are built
        // for the same theme.
        val bannerUIPropertyFactory = BannerUIPropertyFactory(getApplication(), themeMode)
        val bannerUIProperty = bannerUIPropertyFactory.getBannerProperty(otBannerData)
        val logoProperty = bannerUIPropertyFactory.getLogoProperty()

        // Banner title
        if (bannerUIProperty.titleProperty.isVisible()) {
            if (bannerUIProperty.titleProperty.getText().isNullOrEmpty()) {
                bannerUIProperty.titleProperty.setVisibility(View.GONE)
            } else {
                bannerUIProperty.titleProperty.setVisibility(View.VISIBLE)
            }
        } else {
            bannerUIProperty.titleProperty.setVisibility(View.GONE)
        }
        val iabLinkProperty =
            bannerUIProperty.vendorListProperty.getLinkTextProperty()
        val otSharedPreferenceUtils =
            OTSharedPreferenceUtils(getApplication())
        // Banner IAB vendor link
        if (bannerData.optBoolean("IsIabEnabled")) {
            if (iabLinkProperty.getText().isNullOrEmpty()) {
                iabLinkProperty.setText(
                    bannerData.optString("BannerIABPartnersLink")
                )
            }
            iabLinkProperty.setVisibility(if (iabLinkProperty.getText().isNullOrEmpty()) View.GONE else View.VISIBLE)
        } else {
            iabLinkProperty.setVisibility(
                if (otSharedPreferenceUtils.iabSettings
                        .isEnabled() && !iabLinkProperty.getText().isNullOrEmpty()
                ) View.VISIBLE else View.GONE
            )
        }

        // Banner Policy link text
        if (bannerUIProperty.privacyPolicyLinkProperty
                .getLinkTextProperty().getText().isNullOrEmpty()
        ) {
            // Configured link text wins; the JSON value only fills an empty one. The link URL
            // below follows the same rule.
            bannerUIProperty.privacyPolicyLinkProperty
                .getLinkTextProperty().setText(bannerData.optString("BannerLinkText"))
        }

        // Banner Policy link
        if (bannerUIProperty.privacyPolicyLinkProperty.getLink().isNullOrEmpty()
        ) {
            bannerUIProperty.privacyPolicyLinkProperty.setLink(
                bannerData.optString("BannerLink")
            )
        }

        // Banner IAB link
        bannerUIProperty.vendorListProperty.setLinkTextProperty(iabLinkProperty)

        // Banner CLOSE BUTTON
        bannerUIProperty.closeButtonProperty.setButtonText(
            bannerData.optString("BannerCloseButtonText")
        )

        // Banner Logo descriptions
        bannerUIProperty.logoProperty.setAriaLabel(
            bannerData.optString("BannerLogoAriaLabel")
        )

        // Banner privacy link descriptions
        bannerUIProperty.privacyPolicyLinkProperty
            .setAriaLabel(bannerData.optString("PCPrivacyLinkActionAriaLabel"))


        // Publishing comes last, so observers never see a half-prepared property set.
        // LiveData.setValue must run on the main thread, so initializeData must be called there.
        mutableBannerData.value = bannerData.toBannerData(bannerUIProperty, logoProperty)
        return true
    }


    /**
     * Builds a BannerViewModel for whatever class is requested. Each create call makes a new SDK
     * instance and reads preferences from the "OTT_DEFAULT_USER" store, which supplies the banner
     * position that initializeData reads.
     */
    class Factory(private val application: Application) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val provider = PreferenceProvider(application, "OTT_DEFAULT_USER")
            val preferences = provider.getSharedPreferences()
            val otPublishersHeadlessSDK = OTPublishersHeadlessSDK(application)
            return BannerViewModel(
                application,
                otPublishersHeadlessSDK,
                preferences
            ) as T
        }
    }
}
