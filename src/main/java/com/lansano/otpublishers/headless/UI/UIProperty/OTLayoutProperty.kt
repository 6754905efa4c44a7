package com.lansano.otpublishers.headless.UI.UIProperty

/**
 * Which bulk buttons the preference centre offers.
 */
class OTLayoutProperty(
    val showAllowAllButton: Boolean,
    val showRejectAllButton: Boolean
)
