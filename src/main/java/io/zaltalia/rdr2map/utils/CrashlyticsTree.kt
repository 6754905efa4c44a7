/*
 * Forwards only error and assert log calls to Crashlytics, and attaches the log tag to each report
 * when one is given.
 */
package io.zaltalia.rdr2map.utils

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Reports log messages above warning level to Crashlytics.
 */
class CrashlyticsTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO || priority == Log.WARN) {
            return
        }

        // The tag is set as a custom key and never cleared, so a later untagged report keeps the
        // last tag.
        tag?.let {
            FirebaseCrashlytics.getInstance().setCustomKey(KEY_TAG, it)
        }

        if (t != null) {
            FirebaseCrashlytics.getInstance().log(message)
            FirebaseCrashlytics.getInstance().recordException(t)
        } else {
            // With no throwable, the message is wrapped in a new Exception so it still appears as
            // a non-fatal report.
            FirebaseCrashlytics.getInstance().recordException(Exception(message))
        }
    }

    companion object {
        const val KEY_TAG = "tag"
    }
}
