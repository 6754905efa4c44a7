package com.lansano.otpublishers.headless.Internal.Log;

import android.util.Log;

/**
 * Logging for the consent component at the info and error levels.
 */
public final class OTLogger {

    private OTLogger() {
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
