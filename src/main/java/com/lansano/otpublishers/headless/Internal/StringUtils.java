package com.lansano.otpublishers.headless.Internal;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null and for "" only; blank text counts as not empty.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
