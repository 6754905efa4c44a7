/*
 * Builds the consent banner in onCreate, reading texts and switches from BannerData and colours
 * from the view model's getters. Every button ends in one of two paths. save passes a consent type
 * to the view model and closes the banner. showPreferences closes the banner and then runs the
 * callback given by the caller. Helpers hide views whose text is empty, so the same layout fits
 * any configuration.
 */
package com.lansano.otpublishers.headless.UI.Banner

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.UI.extensions.applyLayoutDirection
import com.lansano.otpublishers.headless.UI.extensions.isShowTextAndNotNull
import com.lansano.otpublishers.headless.UI.extensions.loadImage
import com.lansano.otpublishers.headless.UI.extensions.setBackgroundColorIfNotNullOrEmpty
import com.lansano.otpublishers.headless.UI.extensions.setBackgroundTintIfNotNullOrEmpty
import com.lansano.otpublishers.headless.UI.extensions.setTextColorIfNotNullOrEmpty
import com.lansano.otpublishers.headless.UI.viewmodel.BannerViewModel

/**
 * The consent banner, drawn from the BannerViewModel's data (initializeData must have succeeded).
 */
internal class BannerDialog(
    activity: AppCompatActivity,
    private val viewModel: BannerViewModel,
    private val onShowPreferences: () -> Unit
) : AppCompatDialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ot_banner)
        // With no banner data, the method returns after setting the layout, and the dialog shows
        // the layout's own defaults.
        val data = viewModel.bannerData.value ?: return
        val ui = data.bannerUIProperty
        // Each !! throws if the layout lacks that id, so the ids here and in ot_banner must match.
        val root = findViewById<View>(R.id.ot_banner_root)!!
        root.applyLayoutDirection()
        root.setBackgroundColorIfNotNullOrEmpty(viewModel.getBannerLayoutBackgroundColor())

        findViewById<View>(R.id.ot_banner_top_layout)!!.visibility = visible(viewModel.isBannerTopLayoutVisible())
        findViewById<View>(R.id.ot_banner_small_top_layout)!!.visibility =
            visible(viewModel.isSmallBannerTopLayoutVisible())
        val logo = findViewById<ImageView>(R.id.ot_banner_logo)!!
        logo.visibility = visible(viewModel.isBannerLogoVisible())
        logo.contentDescription = ui.logoProperty.ariaLabel
        // The logo loads only when it is visible, and an empty URL is passed as null.
        if (viewModel.isBannerLogoVisible()) logo.loadImage(TAG, ui.logoProperty.url?.takeIf { it.isNotEmpty() })

        val close = findViewById<TextView>(R.id.ot_banner_close)!!
        // With text enabled, the close control is a text button with its own colours; otherwise
        // only the icon colour is set.
        if (ui.closeButtonProperty.isShowTextAndNotNull()) {
            close.text = ui.closeButtonProperty.textProperty.text
            close.setTextColorIfNotNullOrEmpty(viewModel.getCloseBannerButtonTextColor())
            close.setBackgroundColorIfNotNullOrEmpty(viewModel.getCloseBannerButtonBackgroundColor())
        } else {
            close.setTextColorIfNotNullOrEmpty(viewModel.getCloseBannerColor())
        }
        val smallClose = findViewById<TextView>(R.id.ot_banner_small_close)!!
        smallClose.setTextColorIfNotNullOrEmpty(viewModel.getSmallCloseButtonColor())
        // Both close controls save with type CLOSE.
        listOf(close, smallClose).forEach { it.setOnClickListener { save(OTPublishersHeadlessSDK.CLOSE) } }

        findViewById<TextView>(R.id.ot_banner_small_title)!!.apply {
            text = ui.titleProperty.text
            setTextColorIfNotNullOrEmpty(viewModel.getSmallBannerTitleColor())
        }
        findViewById<TextView>(R.id.ot_banner_title)!!.apply {
            text = ui.titleProperty.text
            // The title shows only when the top layout does, and then takes its configured
            // visibility.
            visibility = if (viewModel.isBannerTopLayoutVisible()) ui.titleProperty.visibility else View.GONE
            setTextColorIfNotNullOrEmpty(viewModel.getBannerTitleColor())
        }
        showText(R.id.ot_banner_notice, ui.alertNoticeTextProperty.text, viewModel.getAlertNoticeTextColor())
        showText(R.id.ot_banner_additional, ui.additionalDescriptionProperty.text,
            viewModel.getAdditionalDescriptionTextColor())
        // takeIf gives null when IAB is off, and showText hides a view whose text is null.
        showText(R.id.ot_banner_iab_title, data.bannerDPDTitle.takeIf { data.isIabEnabledForBanner },
            viewModel.getBannerIABTitleTextColor())
        showText(R.id.ot_banner_iab_description, viewModel.getBannerIABDescriptionText(),
            viewModel.getBannerIABDescriptionTextColor())

        val policy = ui.privacyPolicyLinkProperty
        // A link's own colour wins; otherwise the shared banner link colour is used.
        showText(R.id.ot_banner_policy_link, policy.linkTextProperty.text,
            policy.linkTextProperty.textColor ?: data.bannerLinksTextColor).apply {
            contentDescription = policy.ariaLabel
            setOnClickListener {
                // An empty or missing link makes the click do nothing instead of starting a view
                // intent.
                if (!policy.link.isNullOrEmpty()) context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(policy.link)))
            }
        }
        val vendors = ui.vendorListProperty.linkTextProperty
        showText(R.id.ot_banner_vendors_link, vendors.text, vendors.textColor ?: data.bannerLinksTextColor).apply {
            // This overrides showText's choice, so the vendor link follows its configured
            // visibility even when its text is empty.
            visibility = vendors.visibility
            setOnClickListener { showPreferences() }
        }

        // Accept saves ALLOW_ALL and reject saves REJECT_ALL. Both buttons use a background tint
        // rather than a background, which keeps the theme's button shape.
        button(R.id.ot_banner_accept, data.showBannerAcceptButton, data.bannerAcceptButtonText).apply {
            setBackgroundTintIfNotNullOrEmpty(viewModel.getAcceptButtonBackgroundColor())
            setTextColorIfNotNullOrEmpty(viewModel.getAcceptButtonTextColor())
            setOnClickListener { save(OTPublishersHeadlessSDK.ALLOW_ALL) }
        }
        button(R.id.ot_banner_reject, data.showBannerRejectButton, data.rejectButtonText).apply {
            setBackgroundTintIfNotNullOrEmpty(viewModel.getRejectButtonBackgroundColor())
            setTextColorIfNotNullOrEmpty(viewModel.getRejectButtonTextColor())
            setOnClickListener { save(OTPublishersHeadlessSDK.REJECT_ALL) }
        }
        button(R.id.ot_banner_settings, data.showBannerCookieSettings, data.alertMoreInfoTxt).apply {
            // The fill is transparent when no colour is set. The border is drawn only when a
            // border colour is set, with a width from R.dimen.ot_button_border.
            background = GradientDrawable().apply {
                setColor(parse(viewModel.getPreferenceCenterButtonBackgroundColor()) ?: Color.TRANSPARENT)
                parse(viewModel.getPreferenceCenterButtonBorderColor())?.let {
                    setStroke(context.resources.getDimensionPixelSize(R.dimen.ot_button_border), it)
                }
            }
            // The theme's button tint would otherwise recolour the fill and the border.
            backgroundTintList = null
            setTextColorIfNotNullOrEmpty(viewModel.getPreferenceCenterButtonTextColor())
            setOnClickListener { showPreferences() }
        }

        // A ratio below 1 sets a fixed share of the screen height; for example, 2000 px × 0.4
        // gives 800 px. A ratio of 1 or more fills the height.
        val ratio = viewModel.getBannerHeightRatio()
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            if (ratio < 1.0) (context.resources.displayMetrics.heightPixels * ratio).toInt()
            else ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Only the exact value "top" places the banner at the top; every other value, including
        // null, places it at the bottom.
        window?.setGravity(if (ui.position == "top") Gravity.TOP else Gravity.BOTTOM)
    }

    /**
     * The view model gets the consent type before the banner closes.
     */
    private fun save(type: String) {
        viewModel.onSaveConsent(type)
        dismiss()
    }

    /**
     * The banner closes first, so it is gone before the preference centre opens.
     */
    private fun showPreferences() {
        dismiss()
        onShowPreferences()
    }

    /** Empty text hides the view. */
    private fun showText(id: Int, text: String?, color: String?): TextView =
        findViewById<TextView>(id)!!.apply {
            // The view is returned so callers can add a description, a click handler or a
            // visibility override.
            this.text = text
            visibility = visible(!text.isNullOrEmpty())
            setTextColorIfNotNullOrEmpty(color)
        }

    /** Configured text replaces the layout's default. */
    private fun button(id: Int, shown: Boolean, text: String?): Button =
        findViewById<Button>(id)!!.apply {
            visibility = visible(shown)
            // An empty configured text keeps the text from the layout.
            if (!text.isNullOrEmpty()) this.text = text
        }

    /**
     * GONE rather than INVISIBLE, so a hidden view takes no space.
     */
    private fun visible(shown: Boolean) = if (shown) View.VISIBLE else View.GONE

    /**
     * A null or empty colour gives null, so callers choose their own fallback.
     */
    private fun parse(color: String?): Int? = if (color.isNullOrEmpty()) null else Color.parseColor(color)

    companion object {
        private const val TAG = "OTBanner"
    }
}
