/*
 * Copies consent-related entries between the app's default SharedPreferences and a per-profile
 * SharedPreferences file, in either direction. backupData copies from the default file into the
 * profile file, and restoreData copies from the profile file back into the default file. Both
 * build the profile file name the same way and send all copying through copyAllPreferences, which
 * copies a fixed set of keys and then calls copyTcfPreferences and copyGppPreferences. Each copy
 * is guarded by the source's contains(), so it only adds or overwrites keys and never removes any.
 * The Safely variants wrap the two directions and log any exception instead of throwing it.
 */
package com.lansano.otpublishers.headless.Internal.profile;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.WorkerThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Internal.ProfileIdUtils;
import com.lansano.otpublishers.headless.Internal.StringUtils;
import com.lansano.otpublishers.headless.gpp.GppKeyTypes;

import java.util.Map;
import java.util.Objects;

public class PreferenceBackupHelper {

    /**
     * Used to open both preference files and to construct the GppKeyTypes and ProfileStorageHelper
     * instances that supply key types and the file-name suffix.
     */
    public final Context context;

    public PreferenceBackupHelper(@NonNull final Context context) {
        this.context = context;
    }

    /**
     * Because of the contains() guard, a missing key is never written as the -1 default. A key
     * stored under a non-int type makes getInt throw ClassCastException, which propagates to the
     * caller.
     */
    public static void copyIntPreference(@NonNull final String key,
                                         @NonNull final SharedPreferences from,
                                         @NonNull final SharedPreferences.Editor to) {
        if (from.contains(key)) {
            to.putInt(key, from.getInt(key, -1));
        }
    }

    /**
     * Same guard as the int copy, so an absent key is never written as an empty string.
     */
    public static void copyStringPreference(@NonNull final String key,
                                            @NonNull final SharedPreferences from,
                                            @NonNull final SharedPreferences.Editor to) {
        if (from.contains(key)) {
            to.putString(key, from.getString(key, ""));
        }
    }

    /**
     * Copies the publisher-level IABTCF_ string keys that copyAllPreferences does not list itself,
     * plus the numbered publisher-restriction keys.
     */
    public static void copyTcfPreferences(@NonNull final SharedPreferences from,
                                          @NonNull final SharedPreferences.Editor to) {
        if (from.contains("IABTCF_PublisherConsent")) {
            to.putString("IABTCF_PublisherConsent", from.getString("IABTCF_PublisherConsent", ""));
        }

        if (from.contains("IABTCF_PublisherLegitimateInterests")) {
            to.putString("IABTCF_PublisherLegitimateInterests", from.getString("IABTCF_PublisherLegitimateInterests", ""));
        }

        if (from.contains("IABTCF_PublisherCustomPurposesConsents")) {
            to.putString("IABTCF_PublisherCustomPurposesConsents", from.getString("IABTCF_PublisherCustomPurposesConsents", ""));
        }

        if (from.contains("IABTCF_PublisherCustomPurposesLegitimateInterests")) {
            to.putString("IABTCF_PublisherCustomPurposesLegitimateInterests", from.getString("IABTCF_PublisherCustomPurposesLegitimateInterests", ""));
        }

        if (from.contains("IABTCF_AddtlConsent")) {
            to.putString("IABTCF_AddtlConsent", from.getString("IABTCF_AddtlConsent", ""));
        }

        // Only suffixes 1 through 10 are copied, for example IABTCF_PublisherRestrictions1 up to
        // IABTCF_PublisherRestrictions10. A key ending in 11 or higher stays behind.
        for (int i = 1; i <= 10; i++) {
            String key = "IABTCF_PublisherRestrictions" + String.valueOf(i);
            if (from.contains(key)) {
                to.putString(key, from.getString(key, ""));
            }
        }
    }

    /**
     * Copies the fixed IAB int keys and string keys, then the TCF publisher keys, then the GPP
     * keys, all into the single editor it is given. Nothing is written until the caller applies
     * that editor.
     */
    public final void copyAllPreferences(@NonNull final SharedPreferences from,
                                         @NonNull final SharedPreferences.Editor to) {
        if (from.contains("IABUSPrivacy_String")) {
            to.putString("IABUSPrivacy_String", from.getString("IABUSPrivacy_String", ""));
        }
        if (from.contains("IABTCF_CmpSdkID")) {
            to.putInt("IABTCF_CmpSdkID", from.getInt("IABTCF_CmpSdkID", -1));
        }
        if (from.contains("IABTCF_CmpSdkVersion")) {
            to.putInt("IABTCF_CmpSdkVersion", from.getInt("IABTCF_CmpSdkVersion", -1));
        }
        if (from.contains("IABTCF_PolicyVersion")) {
            to.putInt("IABTCF_PolicyVersion", from.getInt("IABTCF_PolicyVersion", -1));
        }
        if (from.contains("IABTCF_gdprApplies")) {
            to.putInt("IABTCF_gdprApplies", from.getInt("IABTCF_gdprApplies", -1));
        }
        if (from.contains("IABTCF_PurposeOneTreatment")) {
            to.putInt("IABTCF_PurposeOneTreatment", from.getInt("IABTCF_PurposeOneTreatment", -1));
        }
        if (from.contains("IABTCF_UseNonStandardStacks")) {
            to.putInt("IABTCF_UseNonStandardStacks", from.getInt("IABTCF_UseNonStandardStacks", -1));
        }

        if (from.contains("IABTCF_PublisherCC")) {
            to.putString("IABTCF_PublisherCC", from.getString("IABTCF_PublisherCC", ""));
        }
        if (from.contains("IABTCF_PublisherCC")) {
            to.putString("IABTCF_PublisherCC", from.getString("IABTCF_PublisherCC", ""));
        }

        if (from.contains("IABTCF_TCString")) {
            to.putString("IABTCF_TCString", from.getString("IABTCF_TCString", ""));
        }

        if (from.contains("IABTCF_VendorConsents")) {
            to.putString("IABTCF_VendorConsents", from.getString("IABTCF_VendorConsents", ""));
        }
        if (from.contains("IABTCF_VendorLegitimateInterests")) {
            to.putString("IABTCF_VendorLegitimateInterests", from.getString("IABTCF_VendorLegitimateInterests", ""));
        }
        if (from.contains("IABTCF_PurposeConsents")) {
            to.putString("IABTCF_PurposeConsents", from.getString("IABTCF_PurposeConsents", ""));
        }
        if (from.contains("IABTCF_PurposeLegitimateInterests")) {
            to.putString("IABTCF_PurposeLegitimateInterests", from.getString("IABTCF_PurposeLegitimateInterests", ""));
        }
        if (from.contains("IABTCF_SpecialFeaturesOptIns")) {
            to.putString("IABTCF_SpecialFeaturesOptIns", from.getString("IABTCF_SpecialFeaturesOptIns", ""));
        }

        // The fixed keys above and the keys in copyTcfPreferences are different names, so their
        // order does not change the result. GPP keys come from a runtime map, and if one matches a
        // key copied earlier, the later put wins.
        copyTcfPreferences(from, to);
        copyGppPreferences(from, to);
    }

    /**
     * Returns early with an info log when the id is null or empty, so nothing is written under a
     * profile file name built without an id. It must run off the main thread because it reads and
     * opens preference files.
     */
    @WorkerThread
    public void backupData(@Nullable final String currentActiveProfileId, final boolean isSDKProfileEnabled) {
        if (currentActiveProfileId == null || StringUtils.isEmpty(currentActiveProfileId)) {
            OTLogger.logInfo("DefaultSPHelper", "backupData called with empty currentActiveProfileId, back up failed.");
            return;
        }

        if (isSDKProfileEnabled) {
            OTLogger.logInfo("DefaultSPHelper", "Taking backup of default shared preference data, " +
                    "profile id = " + currentActiveProfileId);
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The id is formatted before the suffix lookup, so differently written ids that format
            // the same way map to the same profile file.
            final String formattedProfileId = ProfileIdUtils.formatProfileId(currentActiveProfileId);
            // restoreData builds this name the same way. If either expression changes, backup and
            // restore will address different files.
            final String preferenceName = "com.lansano.otpublishers.headless.preference.OTT_USER_" +
                    new ProfileStorageHelper(context).getProfileStorageSuffix(formattedProfileId);
            final SharedPreferences profilePreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = profilePreferences.edit();
            copyAllPreferences(sharedPreferences, editor);
            // apply() queues the disk write asynchronously, so failures during the write are not
            // reported back to this method.
            editor.apply();
        }
    }

    /**
     * Looks up a key-to-type map from GppKeyTypes and copies each non-empty key as an int or a
     * string according to its type. Keys whose type is neither INT_TYPE nor STRING_TYPE are
     * skipped, and Objects.equals also tolerates a null type.
     */
    public final void copyGppPreferences(final @NonNull SharedPreferences from,
                                         final @NonNull SharedPreferences.Editor to) {
        Map<String, Integer> keyTypeMap = new GppKeyTypes(context).getKeyTypes();
        // With no GPP keys defined, there is nothing to copy and the editor is left unchanged.
        if (keyTypeMap.keySet().isEmpty()) {
            return;
        }

        for (String key : keyTypeMap.keySet()) {
            if (!StringUtils.isEmpty(key)) {
                Integer type = keyTypeMap.get(key);
                if (Objects.equals(type, GppKeyTypes.INT_TYPE)) {
                    copyIntPreference(key, from, to);
                } else if (Objects.equals(type, GppKeyTypes.STRING_TYPE)) {
                    copyStringPreference(key, from, to);
                }
            }
        }
    }

    /**
     * Backup shared preferences data to profile preferences.
     * @param currentActiveProfileId the current active profile id
     * @param isSDKProfileEnabled whether the SDK profile feature is enabled
     *
     * The exceptions from backupData(...) are handled here.
     */
    public void backupDataSafely(@Nullable final String currentActiveProfileId, final boolean isSDKProfileEnabled) {
        // An exception thrown while copying happens before editor.apply() runs in backupData, so
        // the partial edits in that editor are never written.
        try {
            backupData(currentActiveProfileId, isSDKProfileEnabled);
        } catch (Exception e) {
            OTLogger.logError("OTSDKExceptions", "Error on " + "backupDataWithExceptionHandling" + ",Error = " + e.getMessage());
        }
    }

    /**
     * Reverses the backup direction, writing profile values over the default preferences. Unlike
     * backupData, it does not check the id for emptiness before formatting it.
     */
    @WorkerThread
    public void restoreData(@NonNull final String currentActiveProfileId, final boolean isSDKProfileEnabled) {
        if (isSDKProfileEnabled) {
            OTLogger.logInfo("DefaultSPHelper", "Restore of default shared preference data, " +
                    "profile id = " + currentActiveProfileId);
            final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            final String formattedProfileId = ProfileIdUtils.formatProfileId(currentActiveProfileId);
            final String preferenceName = "com.lansano.otpublishers.headless.preference.OTT_USER_" +
                    new ProfileStorageHelper(context).getProfileStorageSuffix(formattedProfileId);
            final SharedPreferences profilePreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
            // The editor targets the default preferences, so keys missing from the profile file
            // keep their current default values rather than being cleared.
            final SharedPreferences.Editor editor = defaultSharedPreferences.edit();
            copyAllPreferences(profilePreferences, editor);
            copyGppPreferences(profilePreferences, editor);
            // All restored keys are applied together in one asynchronous commit.
            editor.apply();
        }
    }

    /**
     * Restore shared preferences data from profile preferences.
     * @param currentActiveProfileId the current active profile id
     * @param isSDKProfileEnabled whether the SDK profile feature is enabled
     *
     * The exceptions from restoreData(...) are handled here.
     */
    public void restoreDataSafely(@NonNull final String currentActiveProfileId, final boolean isSDKProfileEnabled) {
        // Any exception from reading, formatting or copying is logged under OTSDKExceptions and
        // swallowed, so callers get no signal that the restore failed.
        try {
            restoreData(currentActiveProfileId, isSDKProfileEnabled);
        } catch (Exception e) {
            OTLogger.logError("OTSDKExceptions", "Error on " + "restoreDataWithExceptionHandling" + ",Error = " + e.getMessage());
        }
    }
}
