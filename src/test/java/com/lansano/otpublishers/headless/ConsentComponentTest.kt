/*
 * Robolectric tests for the consent SDK: bit encoders for GPP strings, per-user preference files
 * and their backup, the banner view model's colours, the preference-center dialog's SDK list, view
 * extensions, and startSDK fetching configuration from a local server before the banner saves a
 * choice. Most tests read the same stub configuration through config() and store it with
 * saveDomainData before building models. UI tests build a themed activity and drain the main
 * looper with idle(), so posted dialog work runs before the asserts. Consent is read back through
 * fresh SDK instances, which shows it is persisted rather than only held in memory.
 */
package com.lansano.otpublishers.headless

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.lansano.otpublishers.headless.Internal.Constants.SdkKeyRegistry
import com.lansano.otpublishers.headless.Internal.Preferences.OTSharedPreferenceUtils
import com.lansano.otpublishers.headless.Internal.Preferences.PreferenceProvider
import com.lansano.otpublishers.headless.Internal.Preferences.UserPreferences
import com.lansano.otpublishers.headless.Internal.profile.PreferenceBackupHelper
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import com.lansano.otpublishers.headless.UI.DataModels.VendorListDataAdapter
import com.lansano.otpublishers.headless.UI.UIProperty.CloseButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.OTButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.OTTextProperty
import com.lansano.otpublishers.headless.UI.extensions.isShowTextAndNotNull
import com.lansano.otpublishers.headless.UI.extensions.isSupportRTL
import com.lansano.otpublishers.headless.UI.extensions.setTintColorInNotNullOrEmpty
import com.lansano.otpublishers.headless.UI.mobiledatautils.PCDataConfig
import com.lansano.otpublishers.headless.UI.mobiledatautils.VLDataConfig
import com.lansano.otpublishers.headless.UI.viewmodel.BannerViewModel
import com.lansano.otpublishers.headless.databinding.VendorsListBinding
import com.lansano.otpublishers.headless.gpp.GppDeltaCoder
import com.lansano.otpublishers.headless.gpp.GppIntegerEncoder
import com.lansano.otpublishers.headless.gpp.GppRangeEncoder
import com.lansano.otpublishers.stub.ConsentConfigServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentComponentTest {
    /**
     * The Robolectric application; every test writes its preferences through this one context.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Ids of the two SDKs in the stub configuration, used to read back per-SDK consent. After the
     * preference center saves, only analyticsSdk is granted.
     */
    private val analyticsSdk = "2a9b72e3-c563-4901-b99e-c0d597258c0c"
    private val adsSdk = "7d4c1f0a-3b8e-4c55-9a61-0f2e8b9c4d17"

    /**
     * Parses the stub file again on each call, so a test that edits the returned object, as the
     * banner test does, changes only its own copy. The !! fails at once if the resource is missing
     * from the test classpath.
     */
    private fun config() = JSONObject(javaClass.getResource("/stubdata/consent/config.json")!!.readText())

    /**
     * Runs every task queued on the paused main looper. Dialogs, LiveData updates and SDK
     * callbacks posted there take effect only after this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup(), because AppCompat views and dialogs need an AppCompat
        // theme when the activity is created.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    @Test
    fun gppRangeAndIntegerEncodingGiveKnownBits() {
        // An unsorted input and an empty list are both accepted. The empty list still encodes to
        // twelve zero bits, not an empty string.
        assertEquals("00000000001011101101011", GppRangeEncoder.encode(mutableListOf(7, 1, 2, 3)))
        assertEquals("000000000010001101011", GppRangeEncoder.encode(mutableListOf(2, 6)))
        assertEquals("000000000001101110011", GppRangeEncoder.encode((2..8).toMutableList()))
        assertEquals("000000000000", GppRangeEncoder.encode(mutableListOf()))
        // Each expected delta code ends in "11" and grows with the value, from two bits for 1 to
        // eight bits for 21.
        assertEquals(listOf("11", "011", "0011", "1011", "000011", "0100011", "00000011"),
            listOf(1, 2, 3, 4, 8, 15, 21).map { GppDeltaCoder.encode(it) })
        // 5 is 101 in binary, left-padded with zeros to six digits. Decode reads the most
        // significant bit first, so 100101 is 32 + 4 + 1 = 37.
        assertEquals("000101", GppIntegerEncoder.toPaddedBinary(5, 6))
        assertEquals(37, GppIntegerEncoder.decode("100101"))
    }

    @Test
    fun userPreferencesRouteKnownKeysToProfileAndBackupRestores() {
        val defaults = app.getSharedPreferences("defaults", Context.MODE_PRIVATE)
        // The user id " User@A " is trimmed and lower-cased, and its @ is replaced, which gives
        // the profile file suffix user_a checked below.
        val prefs = UserPreferences(app, defaults, " User@A ")
        prefs.edit().putString("OTT_CONSENT_STATUS", "{}").putString("OTT_BANNER_POSITION", "top").commit()
        val profile = app.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference.OTT_USER_user_a", Context.MODE_PRIVATE)
        assertEquals("{}", profile.getString("OTT_CONSENT_STATUS", null))
        // A known key lands only in the profile file, never in the defaults passed in.
        assertFalse(defaults.contains("OTT_CONSENT_STATUS"))
        // OTT_BANNER_POSITION can still be read back through the same UserPreferences.
        assertEquals("top", prefs.getString("OTT_BANNER_POSITION", null))

        val shared = PreferenceManager.getDefaultSharedPreferences(app)
        // Two IAB keys and an unrelated key x go into the default preferences. The backup copies
        // the IAB keys into the profile and leaves x out.
        shared.edit().putString("IABTCF_TCString", "CPtc").putInt("IABGPP_HDR_Version", 1).putString("x", "y").commit()
        PreferenceBackupHelper(app).backupDataSafely("user@a", true)
        assertEquals(1, profile.getInt("IABGPP_HDR_Version", 0))
        assertFalse(profile.contains("x"))
        // The default preferences are wiped and then restored with the id in another case, which
        // must map to the same user_a file.
        shared.edit().clear().commit()
        PreferenceBackupHelper(app).restoreDataSafely("USER@A", true)
        assertEquals("CPtc", shared.getString("IABTCF_TCString", null))
        assertEquals(1, shared.getInt("IABGPP_HDR_Version", 0))
    }

    @Test
    fun sdkKeyRegistryMatchesExactSpelling() {
        // Lookup is case-sensitive, and OTT_BANNER_POSITION is not one of the registry's keys.
        assertTrue(SdkKeyRegistry.isKnownKey("OT_ProfileSyncETag"))
        assertFalse(SdkKeyRegistry.isKnownKey("OT_PROFILESYNCETAG"))
        assertFalse(SdkKeyRegistry.isKnownKey("OTT_BANNER_POSITION"))
    }

    @Test
    fun bannerViewModelTakesPropertyColoursElseBannerFallbacks() {
        val config = config()
        // The description is stored as a JSON array string. The model joins its entries with
        // newlines, as the later assert shows.
        config.getJSONObject("banner").put("BannerDPDDescription", "[\"Store data\",\"Measure ads\"]")
        // The model reads domain data and the banner position from preferences, so both are saved
        // before it is built.
        OTSharedPreferenceUtils(app).saveDomainData(config)
        val prefs = PreferenceProvider(app, "OTT_DEFAULT_USER").getSharedPreferences()
        prefs.edit().putString("OTT_BANNER_POSITION", "top").commit()
        val model = BannerViewModel(app, OTPublishersHeadlessSDK(app), prefs)
        // Before initializeData, the colour getters return null and the height ratio is 1.0.
        assertNull(model.getAcceptButtonBackgroundColor())
        assertEquals(1.0, model.getBannerHeightRatio(), 0.0)

        // Once the stored configuration is parsed, initializeData returns true and the getters
        // fill in. The accept, preference-center border and close-text colours all resolve to the
        // same #3860BE, and the height ratio becomes 0.5.
        assertTrue(model.initializeData(1))
        assertEquals("#5F6368", model.getRejectButtonBackgroundColor())
        assertEquals("#3860BE", model.getAcceptButtonBackgroundColor())
        assertEquals("#3860BE", model.getPreferenceCenterButtonBorderColor())
        assertEquals("#3860BE", model.getCloseBannerButtonTextColor())
        assertEquals(0.5, model.getBannerHeightRatio(), 0.0)
        assertEquals("Store data\nMeasure ads", model.getBannerIABDescriptionText())
        val ui = model.bannerData.value!!.bannerUIProperty
        assertEquals("top", ui.position)
        assertEquals("Privacy Policy", ui.privacyPolicyLinkProperty.linkTextProperty.text)
        // The vendor list link is hidden in this configuration.
        assertEquals(View.GONE, ui.vendorListProperty.linkTextProperty.visibility)
    }

    @Test
    fun preferenceCenterBindsVendorListAndSavesChoices() {
        OTSharedPreferenceUtils(app).saveDomainData(config())
        val pc = config().getJSONObject("preferenceCenter")
        // The adapter combines the vendor-list and preference-center views of the same config
        // section. The link and button text colours come from it.
        val data = VendorListDataAdapter(VLDataConfig(pc), pc, OTSharedPreferenceUtils(app), PCDataConfig(pc))
            .getVendorListData()
        assertEquals("#3860BE", data.linkTextColor)
        assertEquals("#FFFFFF", data.pcButtonTextColor)

        val sdk = OTPublishersHeadlessSDK(app)
        // The dialog is shown through posted work, so the looper is drained before looking it up.
        sdk.showPreferenceCenterUI(activity())
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        // The binding is built over the dialog's inflated layout, reached as the parent of its
        // header.
        val binding = VendorsListBinding.bind(dialog.findViewById<View>(R.id.headerLayout)!!.parent as View)
        assertEquals("SDK List", binding.titleText.text.toString())
        assertEquals(2, binding.vendorsList.adapter!!.itemCount)
        // Search filters the SDK rows: "ads" matches one of the two, and an empty query restores
        // both. idle() lets the adapter rebind before a row is read.
        binding.searchView.setQuery("ads", false)
        assertEquals(1, binding.vendorsList.adapter!!.itemCount)
        binding.searchView.setQuery("", false)
        idle()
        val row = binding.vendorsList.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Firebase Analytics", row.findViewById<TextView>(R.id.ot_sdk_name)!!.text.toString())
        val toggle = row.findViewById<SwitchCompat>(R.id.ot_sdk_switch)!!
        // SDK toggles start off, so one click grants consent to the first row only. Saving then
        // stores both statuses and dismisses the dialog.
        assertFalse(toggle.isChecked)
        toggle.performClick()
        binding.saveButton.performClick()
        assertEquals(1, sdk.getConsentStatusForSDKId(analyticsSdk))
        assertEquals(0, sdk.getConsentStatusForSDKId(adsSdk))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun uiExtensionsTintFollowRtlFlagAndShowCloseText() {
        val image = ImageView(app).apply { setImageDrawable(ColorDrawable(Color.RED)) }
        // An empty colour string leaves the drawable untinted. A valid hex colour applies it with
        // SRC_IN.
        image.setTintColorInNotNullOrEmpty("")
        assertNull(image.colorFilter)
        image.setTintColorInNotNullOrEmpty("#00FF00")
        assertEquals(PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN), image.colorFilter)

        // isSupportRTL reads FLAG_SUPPORTS_RTL from the application info, so setting and then
        // clearing the bit flips the result.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_SUPPORTS_RTL
        assertTrue(app.isSupportRTL())
        app.applicationInfo.flags = app.applicationInfo.flags and ApplicationInfo.FLAG_SUPPORTS_RTL.inv()
        assertFalse(app.isSupportRTL())

        // A show-text flag of "TRUE" is not enough on its own: the close button reports showing
        // text only once its text is non-null.
        val close = CloseButtonProperty("TRUE", OTTextProperty(null, null), OTButtonProperty(null, null, null), null, null)
        assertFalse(close.isShowTextAndNotNull())
        close.setButtonText("Continue")
        assertTrue(close.isShowTextAndNotNull())
    }

    @Test
    fun startSdkDownloadsConfigurationThenBannerSavesConsent() {
        // A local HTTP server supplies the configuration. It is stopped in finally, so a failing
        // assert does not leave it running.
        val server = ConsentConfigServer.start()
        try {
            val results = mutableListOf<OTResponse>()
            val callback = object : OTCallback {
                override fun onSuccess(otSuccessResponse: OTResponse) { results += otSuccessResponse }
                override fun onFailure(otErrorResponse: OTResponse) { results += otErrorResponse }
            }
            val sdk = OTPublishersHeadlessSDK(app)
            val params = OTSdkParams.SdkParamsBuilder.newInstance().build()
            // The first call goes to a missing path and must fail with 404. The second fetches the
            // real configuration.
            sdk.startSDK(server.baseUrl() + "/missing", "YOUR_DOMAIN_ID", "", params, callback)
            sdk.startSDK(server.baseUrl(), "YOUR_DOMAIN_ID", "en", params, callback)
            val deadline = System.currentTimeMillis() + 10_000
            // Polls for up to ten seconds and drains the main looper each round, so callbacks
            // posted there can run. A timeout falls through to the asserts.
            while (results.size < 2 && System.currentTimeMillis() < deadline) { idle(); Thread.sleep(20) }
            // The error callback arrives before the success, in the order of the calls.
            assertEquals(listOf("error", "success"), results.map { it.responseType })
            assertEquals(404, results[0].responseCode)
            // Before any choice, group C0004 is 0 and C0001 is 1. An SDK id the configuration does
            // not know gives -1.
            assertEquals(0, sdk.getConsentStatusForGroupId("C0004"))
            assertEquals(1, sdk.getConsentStatusForGroupId("C0001"))
            assertEquals(-1, sdk.getConsentStatusForSDKId("unknown"))

            val activity = activity()
            sdk.setupUI(activity, 0)
            idle()
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            // The banner's close button shows the configured text for continuing without consent.
            assertEquals("Continue without accepting", dialog.findViewById<TextView>(R.id.ot_banner_close)!!.text.toString())
            dialog.findViewById<Button>(R.id.ot_banner_accept)!!.performClick()
            assertEquals(1, sdk.getConsentStatusForGroupId("C0004"))
            // A new SDK instance built on the activity reads the same grant, so the choice was
            // persisted.
            assertEquals(1, OTPublishersHeadlessSDK(activity).getConsentStatusForSDKId(analyticsSdk))
            // Once consent is saved, a second setupUI shows no new dialog: the latest dialog is
            // still the first one.
            sdk.setupUI(activity, 0)
            assertTrue(ShadowDialog.getLatestDialog() === dialog)
        } finally {
            server.stop()
        }
    }
}
