/*
 * Keeps the SDK's configuration and consent as JSON text in one SharedPreferences, opened through
 * PreferenceProvider for the default profile. Every getter parses the stored text again, so each
 * call returns a new object, and changing it changes nothing until it is saved. getIabSettings and
 * getPreferences read single flags from the configuration and fall back to false when it is
 * missing.
 */
package com.lansano.otpublishers.headless.Internal.Preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lansano.otpublishers.headless.Internal.Log.OTLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's stored state for the default profile: the downloaded configuration (SDK-wide) and the
 * consent given (per profile, as the status keys are registry keys).
 */
public class OTSharedPreferenceUtils {

    public static final String DEFAULT_PROFILE = "OTT_DEFAULT_USER";
    public static final String DOMAIN_DATA = "OTT_DOMAIN_DATA";
    public static final String GROUP_STATUS = "OTT_CONSENT_STATUS";
    public static final String SDK_STATUS = "OT_INTERNAL_SDK_STATUS_MAP";

    public final SharedPreferences sharedPreferences;

    public OTSharedPreferenceUtils(@NonNull Context context) {
        this.sharedPreferences = new PreferenceProvider(context, DEFAULT_PROFILE).getSharedPreferences();
    }

    /**
     * The stored configuration, or null before the first successful download.
     */
    @Nullable
    public JSONObject getDomainData() {
        // Missing and unparsable text both give null here, because readObject treats them the same
        // way.
        return readObject(DOMAIN_DATA);
    }

    public void saveDomainData(@NonNull JSONObject domainData) {
        // The whole object is stored as one string and replaces the earlier configuration; apply
        // gives no success result.
        sharedPreferences.edit().putString(DOMAIN_DATA, domainData.toString()).apply();
    }

    /**
     * Saved statuses by id (GROUP_STATUS or SDK_STATUS); empty when none was saved.
     */
    @NonNull
    public JSONObject getStatusMap(@NonNull String key) {
        // A never-saved or unparsable map becomes an empty object. setupUI in the SDK relies on
        // length() 0 here to mean "no consent saved yet".
        JSONObject map = readObject(key);
        return map == null ? new JSONObject() : map;
    }

    /**
     * Both maps go through one editor and one apply, so the group and SDK statuses are written
     * together.
     */
    public void saveStatusMaps(@NonNull JSONObject groupStatus, @NonNull JSONObject sdkStatus) {
        sharedPreferences.edit()
                .putString(GROUP_STATUS, groupStatus.toString())
                .putString(SDK_STATUS, sdkStatus.toString())
                .apply();
    }

    @NonNull
    public IabSettings getIabSettings() {
        JSONObject data = getDomainData();
        // optBoolean gives false for a missing key and also accepts the text "true". So
        // {"IsIabEnabled":"true"} gives true, and {} or no configuration gives false.
        return new IabSettings(data != null && data.optBoolean("IsIabEnabled"));
    }

    @NonNull
    public Preferences getPreferences() {
        JSONObject data = getDomainData();
        return new Preferences(data != null && data.optBoolean("IsGeneralVendorsEnabled"));
    }

    @Nullable
    private JSONObject readObject(String key) {
        // A null default tells a missing key apart from a stored empty string, which then fails to
        // parse.
        String stored = sharedPreferences.getString(key, null);
        if (stored == null) return null;
        try {
            return new JSONObject(stored);
        } catch (JSONException e) {
            OTLogger.logError("OTSharedPreferenceUtils", "Stored " + key + " is not JSON: " + e.getMessage());
            return null;
        }
    }

    public static final class IabSettings {
        private final boolean enabled;

        IabSettings(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static final class Preferences {
        private final boolean generalVendorsEnabled;

        Preferences(boolean generalVendorsEnabled) {
            this.generalVendorsEnabled = generalVendorsEnabled;
        }

        public boolean isGeneralVendorsEnabled() {
            return generalVendorsEnabled;
        }
    }
}
