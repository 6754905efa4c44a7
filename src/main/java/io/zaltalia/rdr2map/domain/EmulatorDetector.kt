/*
 * Reports whether the app seems to run on an emulator by checking android.os.Build values against
 * fixed markers. The checks run one after another and the first match returns true.
 */
package io.zaltalia.rdr2map.domain

import android.os.Build

class EmulatorDetector {

    fun isEmulator(): Boolean {

        // Both brand and device must start with "generic"; a match on only one of them does not
        // count here.
        if (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic") ) {
            return true
        }

        if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")) {
            return true
        }

        // These are substring matches, so any hardware name that contains goldfish or ranchu
        // counts.
        if (Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")) {
            return true
        }

        if (Build.MODEL.contains("google_sdk")
            || Build.MODEL.contains("Emulator")
            || Build.MODEL.contains("Android SDK built for x86")
        ) {
            return true
        }

        if (Build.MANUFACTURER.contains("Genymotion")) {
            return true
        }

        // Matching is by case-sensitive substring, so any product name that contains "sdk", such
        // as "my_sdk_build", counts as an emulator, while "SDK" does not.
        if (Build.PRODUCT.contains("sdk_google")
            || Build.PRODUCT.contains("google_sdk")
            || Build.PRODUCT.contains("sdk")
            || Build.PRODUCT.contains("sdk_x86")
            || Build.PRODUCT.contains("sdk_gphone64_arm64")
            || Build.PRODUCT.contains("vbox86p")
            || Build.PRODUCT.contains("emulator")
            || Build.PRODUCT.contains("simulator")
        ) {
            return true
        }
        // Reached only when no marker matched.
        return false
    }


    companion object {
        const val RECAPTCHA_SITE_KEY: String = "YOUR_RECAPTCHA_SITE_KEY"
    }

}
