/*
 * Colours for one button, each null when not configured.
 */
package com.lansano.otpublishers.headless.UI.UIProperty

class OTButtonProperty(
    val backgroundColor: String?,
    val textColor: String?,
    val borderColor: String?
)
