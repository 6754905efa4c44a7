/*
 * Holds a fixed set of storage key strings and answers whether a given string is one of them. The
 * set is built once when the class loads, and the check method does a hash lookup against it, so
 * callers can tell these keys apart from any other key they meet.
 */
package com.lansano.otpublishers.headless.Internal.Constants;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Set of SDK-internal storage keys.
 */
public final class SdkKeyRegistry {

    /**
     * The listed strings are copied into a HashSet, so a membership test is a hash lookup rather
     * than a scan of the list. Matching is exact and case-sensitive: a key that differs from an
     * entry only in letter case is not found. The field is public, so callers can read the set
     * directly as well as through the check method.
     */
    public static final Set<String> knownKeys = new HashSet<>(Arrays.asList(
            "OneTrustBannerShownToUser",
            "OT_IAB_DEFAULT_AVL",
            "FIRST_TIME_CONSENT_LOG",
            "OT_CL_DEFAULT_PAYLOAD",
            "OT_CL_DEFAULT_TRANSACTION_VALUES",
            "OTT_USER_CONSENT_LOCATION",
            "OT_DATA_DOWNLOADED_GEO_LOCATION",
            "OT_CONSENTED_LOCATION",
            "OTT_CONSENT_STATUS",
            "OTT_USER_CONSENT_STATUS",
            "OTT_DEFAULT_USER",
            "OTT_LAST_GIVEN_CONSENT",
            "OTT_LAST_RE_CONSENT_DATE",
            "OTT_PROFILE_SYNC_PROFILE_STRING",
            "OTT_PROFILE_SYNC_PROFILE_AUTH",
            "OTT_PROFILE_TENANT_ID",
            "OTT_PROFILE_SYNC_GROUP_ID",
            "OTT_PROFILE_CONSENT_RECEIPT",
            "OTT_PROFILE_ALL_PURPOSES_UPDATED_AFTER_SYNC",
            "OT_ProfileSyncETag",
            "OTT_DATA_SUBJECT_IDENTIFIER",
            "OTT_CREATE_CONSENT_PROFILE_STRING",
            "OT_IAB_ACTIVE_VENDORLIST",
            "OT_IAB_TCStr_Created",
            "OT_IAB_TCStr_LastUpdated",
            "OT_IAB_TC_STR_CREATED_IN_MILLISECONDS",
            "OT_IAB_TC_STR_LAST_UPDATED_IN_MILLISECONDS",
            "INTERACTION_TYPE",
            "OT_GOOGLE_ACTIVE_VENDOR_LIST",
            "OT_GENERAL_VENDORS",
            "OTT_IAB_CONSENTABLE_PURPOSES",
            "OT_INTERNAL_SDK_STATUS_MAP",
            "OTT_DATA_SUBJECT_IDENTIFIER_TYPE",
            "OT_ALL_CONSENTED_GROUPS",
            "OT_HAS_GROUP_CONFIG_CHANGED",
            "OT_PROFILE_SYNC_IAB_CONSENT_EXPIRED",
            "OT_SDK_API_FETCH_TIMESTAMP"
    ));

    /**
     * Checks whether a key is one of the known SDK keys.
     *
     * @param key the key to check
     * @return {@code true} if the key is a known SDK key
     */
    public static boolean isKnownKey(@NonNull String key) {
        // Returns false for any key not listed, including a listed key with extra whitespace. This
        // class never changes the set after loading, so repeated calls with the same key give the
        // same answer.
        return knownKeys.contains(key);
    }
}
