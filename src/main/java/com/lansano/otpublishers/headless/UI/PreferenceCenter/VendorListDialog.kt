/*
 * Builds the preference centre from the domain data: onCreate turns the "preferenceCenter" object
 * into VendorListData, turns the "sdks" array into SdkListAdapter rows, then styles and wires the
 * views. The allow-all switch, the search and the list all act on that one adapter, whose choices
 * the confirm button hands to saveConsent; the allow-all and reject-all buttons send an empty map
 * instead. Each of the three buttons ends in save, which saves first and then dismisses.
 */
package com.lansano.otpublishers.headless.UI.PreferenceCenter

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lansano.otpublishers.headless.Internal.Preferences.OTSharedPreferenceUtils
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.UI.DataModels.VendorListDataAdapter
import com.lansano.otpublishers.headless.UI.DataModels.toSDKItems
import com.lansano.otpublishers.headless.UI.extensions.applyLayoutDirection
import com.lansano.otpublishers.headless.UI.extensions.loadImage
import com.lansano.otpublishers.headless.UI.extensions.setBackgroundColorIfNotNullOrEmpty
import com.lansano.otpublishers.headless.UI.extensions.setBackgroundTintIfNotNullOrEmpty
import com.lansano.otpublishers.headless.UI.extensions.setTextColorIfNotNullOrEmpty
import com.lansano.otpublishers.headless.UI.extensions.setTintColorInNotNullOrEmpty
import com.lansano.otpublishers.headless.UI.mobiledatautils.PCDataConfig
import com.lansano.otpublishers.headless.UI.mobiledatautils.VLDataConfig
import com.lansano.otpublishers.headless.databinding.VendorsListBinding
import org.json.JSONObject

/**
 * The preference centre: the configured SDKs with a consent switch each, a search, an "allow all"
 * switch and the allow all / reject all / confirm buttons.
 */
internal class VendorListDialog(
    activity: AppCompatActivity,
    private val sdk: OTPublishersHeadlessSDK,
    private val domainData: JSONObject
) : AppCompatDialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = VendorsListBinding.bind(layoutInflater.inflate(R.layout.vendors_list, null))
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val pcData = domainData.optJSONObject("preferenceCenter")
        // The config classes need a non-null object, so a missing "preferenceCenter" gives them an
        // empty one and every setting falls to its default; the adapter still receives pcData as
        // is, possibly null.
        val config = pcData ?: JSONObject()
        val data = VendorListDataAdapter(
            VLDataConfig(config), pcData, OTSharedPreferenceUtils(context), PCDataConfig(config)
        ).getVendorListData()
        // getConsentStatusForSDKId is passed in as the status lookup for the items.
        val adapter = SdkListAdapter(
            domainData.optJSONArray("sdks").toSDKItems(sdk::getConsentStatusForSDKId), data
        )

        binding.rootLayout.applyLayoutDirection()
        binding.rootLayout.setBackgroundColorIfNotNullOrEmpty(data.backgroundColor)
        // An empty URL becomes null, which makes Glide show the fallback drawable instead of
        // attempting a load.
        binding.logoImage.loadImage(TAG, data.vendorListUIProperty.url?.takeIf { it.isNotEmpty() })
        binding.backButton.setTintColorInNotNullOrEmpty(data.arrowColor)
        binding.backButton.setOnClickListener { dismiss() }
        binding.titleText.apply {
            data.vlPageHeaderTitle.text?.let { text = it }
            // The fallback applies only to a null colour: an empty header colour is not null, so
            // pcTextColor is skipped and the current colour stays.
            setTextColorIfNotNullOrEmpty(data.vlPageHeaderTitle.textColor ?: data.pcTextColor)
        }
        binding.descriptionText.apply {
            text = data.vlTitleTextProperty.text
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            setTextColorIfNotNullOrEmpty(data.vlTitleTextProperty.textColor ?: data.pcTextColor)
        }
        // Hidden whatever the configuration says.
        binding.filterButton.visibility = View.GONE
        binding.dividerView.setBackgroundColorIfNotNullOrEmpty(data.dividerColor)

        binding.switchToggle.apply {
            data.allowAllToggleTextProperty.text?.let { text = it }
            setTextColorIfNotNullOrEmpty(data.allowAllToggleTextProperty.textColor ?: data.pcTextColor)
            // Starts on only when no SDK is denied, as allGranted decides.
            isChecked = adapter.allGranted()
            // A click listener, not a change listener: by the time it runs the switch has already
            // toggled, so isChecked is the new state, and setting isChecked above does not fire
            // it.
            setOnClickListener { adapter.setAll(isChecked) }
        }
        binding.searchView.apply {
            queryHint = data.searchBarProperty.placeholderText
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happened on each change.
                override fun onQueryTextSubmit(query: String?) = false
                override fun onQueryTextChange(newText: String?): Boolean {
                    // A cleared query arrives as empty or null, and both show every SDK again.
                    adapter.filter(newText.orEmpty())
                    return true
                }
            })
        }
        // Color.parseColor throws on a string it cannot parse, so only a non-empty value is passed
        // to it.
        data.searchBarProperty.backgroundColor?.takeUnless { it.isEmpty() }?.let { binding.cardView.setCardBackgroundColor(Color.parseColor(it)) }
        binding.vendorsList.layoutManager = LinearLayoutManager(context)
        binding.vendorsList.adapter = adapter

        binding.acceptAllButton.apply {
            visibility = if (data.layoutProperty.showAllowAllButton) View.VISIBLE else View.GONE
            setBackgroundTintIfNotNullOrEmpty(data.pcButtonColor)
            setTextColorIfNotNullOrEmpty(data.pcButtonTextColor)
            // Bulk actions send no per-SDK choices, whatever the switches show.
            setOnClickListener { save(OTPublishersHeadlessSDK.ALLOW_ALL, emptyMap()) }
        }
        binding.rejectAllButton.apply {
            visibility = if (data.layoutProperty.showRejectAllButton) View.VISIBLE else View.GONE
            setBackgroundTintIfNotNullOrEmpty(data.pcButtonColor)
            setTextColorIfNotNullOrEmpty(data.pcButtonTextColor)
            setOnClickListener { save(OTPublishersHeadlessSDK.REJECT_ALL, emptyMap()) }
        }
        binding.saveButton.apply {
            // Falls back to the general button colour only when the confirm colour is null.
            setBackgroundTintIfNotNullOrEmpty(data.confirmMyChoiceProperty.backgroundColor ?: data.pcButtonColor)
            setTextColorIfNotNullOrEmpty(data.confirmMyChoiceProperty.textColor ?: data.pcButtonTextColor)
            // Passes the adapter's live map, holding only SDKs the user changed or setAll set.
            setOnClickListener { save(OTPublishersHeadlessSDK.CONFIRM_CHOICES, adapter.choices) }
        }
    }

    private fun save(type: String, choices: Map<String, Int>) {
        sdk.saveConsent(type, choices)
        // Runs only after saveConsent returns; if it throws, the dialog is not dismissed.
        dismiss()
    }

    companion object {
        private const val TAG = "OTVendorList"
    }
}
