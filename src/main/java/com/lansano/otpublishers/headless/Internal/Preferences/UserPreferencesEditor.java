/*
 * Sends each edit to one of two stores, one editor per store. Keys for which
 * SdkKeyRegistry.isKnownKey is true go to the user store, and all other keys go to the default
 * store. Every change stays pending in those editors, and commit or apply writes both stores.
 */
package com.lansano.otpublishers.headless.Internal.Preferences;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.lansano.otpublishers.headless.Internal.Constants.SdkKeyRegistry;

import java.util.Set;

/**
 * The editor of UserPreferences: each change goes to the store that UserPreferences reads the key
 * from. The two underlying editors are kept, so changes stay pending until commit or apply.
 */
public class UserPreferencesEditor implements SharedPreferences.Editor {

    private final SharedPreferences.Editor defaultEditor;
    private final SharedPreferences.Editor userEditor;

    /**
     * Each editor is taken once, so every put on this object adds to the same pending batch.
     */
    public UserPreferencesEditor(SharedPreferences defaultPreferences, SharedPreferences userPreferences) {
        this.defaultEditor = defaultPreferences.edit();
        this.userEditor = userPreferences.edit();
    }

    /**
     * The routing depends only on the key, so a put and a later remove of the same key reach the
     * same store.
     */
    private SharedPreferences.Editor selectEdited(String key) {
        return SdkKeyRegistry.isKnownKey(key) ? userEditor : defaultEditor;
    }

    @Override
    public SharedPreferences.Editor putString(String key, @Nullable String value) {
        selectEdited(key).putString(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putStringSet(String key, @Nullable Set<String> values) {
        selectEdited(key).putStringSet(key, values);
        return this;
    }

    @Override
    public SharedPreferences.Editor putInt(String key, int value) {
        selectEdited(key).putInt(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putLong(String key, long value) {
        selectEdited(key).putLong(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putFloat(String key, float value) {
        selectEdited(key).putFloat(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        selectEdited(key).putBoolean(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor remove(String key) {
        selectEdited(key).remove(key);
        return this;
    }

    /**
     * Clears both stores.
     */
    @Override
    public SharedPreferences.Editor clear() {
        // Both editors are cleared because one call to clear has to empty both stores.
        defaultEditor.clear();
        userEditor.clear();
        return this;
    }

    @Override
    public boolean commit() {
        // Each result is stored before it is combined, so the user store is committed even when
        // the default commit fails. There is no rollback: true means both commits succeeded, and
        // false can still leave one store written.
        boolean defaultCommitted = defaultEditor.commit();
        boolean userCommitted = userEditor.commit();
        return defaultCommitted && userCommitted;
    }

    @Override
    public void apply() {
        // Each store is applied separately, with no result from either one.
        defaultEditor.apply();
        userEditor.apply();
    }
}
