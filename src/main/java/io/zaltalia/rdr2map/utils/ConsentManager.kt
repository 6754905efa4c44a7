/*
 * Starts a headless consent SDK with a configured server and copies its stored choices into
 * Firebase Analytics consent settings. No client is kept: each method builds a new SDK object from
 * a context. showBanner sets up the consent UI and then refreshes the Firebase consent right away.
 * updateConsentStatus reads one per-SDK status and one group status, and maps each to a single
 * Firebase consent type.
 */
package io.zaltalia.rdr2map.utils

import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.App
import timber.log.Timber

class ConsentManager {

    companion object {

        fun startSdk() {
            val siteId = "YOUR_ONETRUST_DOMAIN_ID"
            // The consent configuration server: system property rdr2map.consent.url, else the
            // consent_base_url resource.
            val domain = System.getProperty("rdr2map.consent.url") ?: App.instance.getString(R.string.consent_base_url)

            val consentClient = OTPublishersHeadlessSDK(App.instance)
            val languageCode = ""
            val params = OTSdkParams.SdkParamsBuilder.newInstance().build()

            consentClient.startSDK(domain, siteId, languageCode, params, object : OTCallback {
                // Success does nothing. A failure is only logged at info level and nothing is
                // retried.
                override fun onSuccess(otSuccessResponse: OTResponse) {
                }

                override fun onFailure(otErrorResponse: OTResponse) {
                    Timber.i(otErrorResponse.toString())
                }
            })
        }

        fun showBanner(activity: AppCompatActivity) {
            val consentClient = OTPublishersHeadlessSDK(activity)
            consentClient.setupUI(activity, 0)
            // Firebase consent is updated as soon as the UI is set up, using whatever status the
            // SDK holds at that moment.
            updateConsentStatus()
        }

        fun showPreferenceCenter(activity: AppCompatActivity) {
            // The client is built from the application context, while the preference center UI is
            // shown on the given activity.
            val consentClient = OTPublishersHeadlessSDK(App.instance)
            consentClient.showPreferenceCenterUI(activity)
        }

        fun updateConsentStatus() {
            val ctx = App.instance

            val consentStatusPurpose: Int = OTPublishersHeadlessSDK(ctx).getConsentStatusForSDKId("2a9b72e3-c563-4901-b99e-c0d597258c0c")

            val consentStatusGroup: Int = OTPublishersHeadlessSDK(ctx).getConsentStatusForGroupId("C0004")

            // Only a status of exactly 1 grants consent, and every other value becomes DENIED.
            // Analytics storage follows the per-SDK status and ad storage follows the group
            // status, so for example statuses 1 and 0 give ANALYTICS_STORAGE granted and
            // AD_STORAGE denied.
            FirebaseAnalytics.getInstance(ctx).setConsent(mapOf(
                FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to if (consentStatusPurpose == 1) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED,
                FirebaseAnalytics.ConsentType.AD_STORAGE to if (consentStatusGroup == 1) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED,
            ))
        }
    }
}
