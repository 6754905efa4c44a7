package com.lansano.otpublishers.headless.Internal.Log;

import android.util.Log;

/**
 * Logging for the consent component. b is the info level; l and logError are the error level.
 */
public final class OTLogger {

    private OTLogger() {
    }

    public static void b(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void l(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
