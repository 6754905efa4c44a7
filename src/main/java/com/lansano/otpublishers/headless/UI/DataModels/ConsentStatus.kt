package com.lansano.otpublishers.headless.UI.DataModels

/**
 * A consent status as the SDK reports it: 1 granted, 0 denied, -1 unknown.
 */
internal enum class ConsentStatus(val value: Int) {
    Granted(1),
    Denied(0),
    Unknown(-1);

    companion object {
        // 1 maps to Granted, 0 to Denied, any other value to Unknown
        fun fromInt(status: Int) = when (status) {
            1 -> Granted
            0 -> Denied
            else -> Unknown
        }
    }
}
