package com.lansano.otpublishers.headless.Internal.profile;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lansano.otpublishers.headless.Internal.ProfileIdUtils;

/**
 * Gives the identifier that names a profile's preference file; it equals the storage suffix of
 * the formatted id, so UserPreferences and PreferenceBackupHelper open the same file.
 */
public class ProfileIdHelper {

    public final Context context;

    public ProfileIdHelper(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    public String getProfileIdentifier(@NonNull String profileId) {
        return new ProfileStorageHelper(context).getProfileStorageSuffix(ProfileIdUtils.formatProfileId(profileId));
    }
}
