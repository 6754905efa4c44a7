package com.lansano.otpublishers.headless.Internal.Preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * Opens the SDK's preferences for one profile: the SDK-wide store plus the profile's own store,
 * joined by UserPreferences.
 */
public class PreferenceProvider {

    public static final String SDK_PREFERENCES = "com.lansano.otpublishers.headless.preference.OTT_DEFAULT";

    private final Context context;
    private final String profileId;

    public PreferenceProvider(@NonNull Context context, @NonNull String profileId) {
        this.context = context;
        this.profileId = profileId;
    }

    @NonNull
    public SharedPreferences getSharedPreferences() {
        return new UserPreferences(context,
                context.getSharedPreferences(SDK_PREFERENCES, Context.MODE_PRIVATE), profileId);
    }
}
