package com.lansano.otpublishers.headless.Internal;

import java.util.Locale;

public final class ProfileIdUtils {

    private ProfileIdUtils() {
    }

    /**
     * Profile ids are compared without surrounding blanks and case, so " User@A " and "user@a"
     * name the same profile.
     */
    public static String formatProfileId(String profileId) {
        return profileId == null ? "" : profileId.trim().toLowerCase(Locale.ROOT);
    }
}
