package com.lansano.otpublishers.headless.UI.DataModels

internal enum class VendorItemConsentState {
    Grant,
    Deny,
    NoToggle;

    companion object {
        // 1 maps to Grant, 0 to Deny, any other value to NoToggle
        fun fromInt(consentState: Int) = when (consentState) {
            1 -> Grant
            0 -> Deny
            else -> NoToggle
        }

        /**
         * A Boolean maps only to Grant or Deny. NoToggle comes only from fromInt.
         */
        fun fromBoolean(checked: Boolean) = if (checked) {
            Grant
        } else {
            Deny
        }
    }
}
