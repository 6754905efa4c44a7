/*
 * Presents two SharedPreferences stores as one: the default store passed in and a per-profile
 * store opened from the context. Each read asks selectEdited which store owns the key and
 * delegates to it. Listeners are attached to both stores, and all edits go through one editor
 * built over the same pair.
 */
package com.lansano.otpublishers.headless.Internal.Preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lansano.otpublishers.headless.Internal.Constants.SdkKeyRegistry;
import com.lansano.otpublishers.headless.Internal.profile.ProfileIdHelper;

import java.util.Map;
import java.util.Set;

public class UserPreferences implements SharedPreferences {
    public final SharedPreferences defaultPreferences;
    public final SharedPreferences userPreferences;

    /**
     * Built once in the constructor and handed out by every edit() call, so all callers share the
     * same editor object.
     */
    public final UserPreferencesEditor editor;
    public UserPreferences(@NonNull Context context, @NonNull SharedPreferences defaultPreferences, @NonNull String profileId) {
        this.defaultPreferences = defaultPreferences;

        // The file name is a fixed prefix plus the identifier ProfileIdHelper derives from
        // profileId, so different identifiers open separate private files.
        this.userPreferences = context.getSharedPreferences(
                "com.lansano.otpublishers.headless.preference.OTT_USER_"
                        + new ProfileIdHelper(context).getProfileIdentifier(profileId),
                Context.MODE_PRIVATE);

        this.editor = new UserPreferencesEditor(defaultPreferences, userPreferences);
    }

    @Override
    @Deprecated
    @Nullable
    public Map<String, ?> getAll() {
        // Returns null rather than a combined map of both stores, so callers must not rely on it
        // for enumeration.
        return null;
    }
    @Override
    @Nullable
    public String getString(String key, @Nullable String defValue) {
        // Only the chosen store is read: for a registry key, a value held only in the default
        // store is ignored and defValue is returned.
        return selectEdited(key).getString(key, defValue);
    }

    @Override
    @Nullable
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return selectEdited(key).getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return selectEdited(key).getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return selectEdited(key).getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return selectEdited(key).getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return selectEdited(key).getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        // A registry key stored only in the default store reports false here.
        return selectEdited(key).contains(key);
    }


    @Override
    public void registerOnSharedPreferenceChangeListener(@Nullable OnSharedPreferenceChangeListener listener) {
        // Registered on both stores, so a change in either fires the listener, which receives the
        // underlying store rather than this wrapper.
        defaultPreferences.registerOnSharedPreferenceChangeListener(listener);
        userPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(@Nullable OnSharedPreferenceChangeListener listener) {
        defaultPreferences.unregisterOnSharedPreferenceChangeListener(listener);
        userPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    @Override
    @NonNull
    public Editor edit() {
        return editor;
    }

    // Keys recognised by the registry are kept in the per-profile store, all others in the default one.
    private SharedPreferences selectEdited(String key) {
        if (SdkKeyRegistry.isKnownKey(key)) return userPreferences;
        return defaultPreferences;
    }
}
