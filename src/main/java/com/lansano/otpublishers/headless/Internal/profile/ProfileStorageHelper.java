package com.lansano.otpublishers.headless.Internal.profile;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Turns a formatted profile id into the suffix of its preference file name.
 */
public class ProfileStorageHelper {

    public final Context context;

    public ProfileStorageHelper(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Every character other than a letter, a digit, '-', '_' or '.' becomes '_', so the name never
     * holds a path separator. The same id always gives the same suffix.
     */
    @NonNull
    public String getProfileStorageSuffix(@NonNull String formattedProfileId) {
        return formattedProfileId.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
