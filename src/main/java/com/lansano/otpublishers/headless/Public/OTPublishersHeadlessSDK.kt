package com.lansano.otpublishers.headless.Public

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Preferences.OTSharedPreferenceUtils
import com.lansano.otpublishers.headless.Internal.profile.PreferenceBackupHelper
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import com.lansano.otpublishers.headless.UI.Banner.BannerDialog
import com.lansano.otpublishers.headless.UI.PreferenceCenter.VendorListDialog
import com.lansano.otpublishers.headless.UI.viewmodel.BannerViewModel
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * The consent SDK. Its state lives in the SDK's shared preferences, so every instance sees the
 * same configuration and consent. Statuses are 1 (granted), 0 (denied) or -1 (unknown id or no
 * configuration yet).
 */
class OTPublishersHeadlessSDK(context: Context) {

    private val context: Context = context.applicationContext ?: context

    /**
     * Downloads the configuration from [domain] (the configuration server's base URL) for
     * [domainIdentifier] and [languageCode], stores it and calls back on the main thread.
     * [params] has no options yet; the defaults are built by SdkParamsBuilder.
     */
    fun startSDK(
        domain: String,
        domainIdentifier: String,
        languageCode: String,
        params: OTSdkParams,
        callback: OTCallback
    ) {
        val url = Uri.parse(domain).buildUpon().appendEncodedPath("consent/v1/domains")
            .appendPath(domainIdentifier).appendPath("config")
            .appendQueryParameter("language", languageCode).build().toString()
        executor.execute {
            val response = try {
                OTSharedPreferenceUtils(context).saveDomainData(download(url))
                PreferenceBackupHelper(context).restoreDataSafely(OTSharedPreferenceUtils.DEFAULT_PROFILE, true)
                OTResponse("success", 200, "Configuration downloaded from $url")
            } catch (e: Exception) {
                OTLogger.logError(TAG, "startSDK failed for $url: $e")
                OTResponse("error", (e as? HttpException)?.code ?: 0, "Configuration download failed: $e")
            }
            Handler(Looper.getMainLooper()).post {
                if (response.responseType == "success") callback.onSuccess(response) else callback.onFailure(response)
            }
        }
    }

    /**
     * The banner part of the stored configuration, a fresh copy on every call; null before a
     * successful startSDK.
     */
    val bannerData: JSONObject?
        get() = OTSharedPreferenceUtils(context).domainData?.optJSONObject("banner")

    /**
     * Shows the consent banner while the profile has saved no consent.
     */
    fun setupUI(activity: AppCompatActivity, themeMode: Int) {
        if (OTSharedPreferenceUtils(context).getStatusMap(OTSharedPreferenceUtils.GROUP_STATUS).length() > 0) {
            OTLogger.logInfo(TAG, "Consent already saved, banner not shown")
            return
        }
        val viewModel = ViewModelProvider(activity, BannerViewModel.Factory(activity.application))
            .get(BannerViewModel::class.java)
        if (!viewModel.initializeData(themeMode)) {
            OTLogger.logInfo(TAG, "No banner data, banner not shown")
            return
        }
        BannerDialog(activity, viewModel) { showPreferenceCenterUI(activity) }.show()
    }

    /**
     * Shows the preference centre: the list of SDKs with their consent.
     */
    fun showPreferenceCenterUI(activity: AppCompatActivity) {
        val domainData = OTSharedPreferenceUtils(context).domainData
        if (domainData == null) {
            OTLogger.logInfo(TAG, "No configuration, preference centre not shown")
            return
        }
        VendorListDialog(activity, this, domainData).show()
    }

    fun saveConsent(type: String) = saveConsent(type, emptyMap())

    /**
     * ALLOW_ALL and REJECT_ALL set every group and SDK (always active groups stay granted). Any
     * other type keeps the current statuses, with [sdkChoices] (SDK id to 1 or 0) applied.
     */
    internal fun saveConsent(type: String, sdkChoices: Map<String, Int>) {
        val utils = OTSharedPreferenceUtils(context)
        val domainData = utils.domainData
        if (domainData == null) {
            OTLogger.logInfo(TAG, "No configuration, consent not saved")
            return
        }
        val groupStatus = JSONObject()
        domainData.objects("groups").forEach { group ->
            val groupId = group.optString("GroupId")
            groupStatus.put(groupId, when {
                group.optString("Status") == ALWAYS_ACTIVE -> 1
                type == ALLOW_ALL -> 1
                type == REJECT_ALL -> 0
                else -> getConsentStatusForGroupId(groupId)
            })
        }
        val sdkStatus = JSONObject()
        domainData.objects("sdks").forEach { sdk ->
            val sdkId = sdk.optString("SdkId")
            sdkStatus.put(sdkId, when (type) {
                ALLOW_ALL, REJECT_ALL -> groupStatus.optInt(sdk.optString("GroupId"), -1)
                else -> sdkChoices[sdkId] ?: getConsentStatusForSDKId(sdkId)
            })
        }
        utils.saveStatusMaps(groupStatus, sdkStatus)
        executor.execute {
            PreferenceBackupHelper(context).backupDataSafely(OTSharedPreferenceUtils.DEFAULT_PROFILE, true)
        }
    }

    /**
     * The saved status of the group, else its configured default ("inactive" gives 0).
     */
    fun getConsentStatusForGroupId(groupId: String): Int {
        val utils = OTSharedPreferenceUtils(context)
        val group = utils.domainData?.objects("groups")?.firstOrNull { it.optString("GroupId") == groupId }
            ?: return -1
        val default = if (group.optString("Status") == "inactive") 0 else 1
        return utils.getStatusMap(OTSharedPreferenceUtils.GROUP_STATUS).optInt(groupId, default)
    }

    /**
     * The saved status of the SDK, else that of its group.
     */
    fun getConsentStatusForSDKId(sdkId: String): Int {
        val utils = OTSharedPreferenceUtils(context)
        val sdk = utils.domainData?.objects("sdks")?.firstOrNull { it.optString("SdkId") == sdkId }
            ?: return -1
        return utils.getStatusMap(OTSharedPreferenceUtils.SDK_STATUS)
            .optInt(sdkId, getConsentStatusForGroupId(sdk.optString("GroupId")))
    }

    private fun JSONObject.objects(key: String): List<JSONObject> {
        val array = optJSONArray(key) ?: JSONArray()
        return (0 until array.length()).mapNotNull { array.optJSONObject(it) }
    }

    private fun download(url: String): JSONObject {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            val code = connection.responseCode
            if (code != HttpURLConnection.HTTP_OK) throw HttpException(code)
            return JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
        } finally {
            connection.disconnect()
        }
    }

    private class HttpException(val code: Int) : IOException("HTTP $code")

    companion object {
        const val ALLOW_ALL = "Allow All"
        const val REJECT_ALL = "Reject All"
        const val CONFIRM_CHOICES = "Confirm Choices"
        const val CLOSE = "Close"

        private const val TAG = "OTPublishersHeadlessSDK"
        private const val ALWAYS_ACTIVE = "always active"
        private const val TIMEOUT_MS = 10000
        private val executor = Executors.newSingleThreadExecutor { Thread(it, "OTSDK").apply { isDaemon = true } }
    }
}
