package com.lansano.otpublishers.headless.UI.UIProperty

/**
 * showText holds "true" when the close button shows its text instead of the close symbol.
 */
class CloseButtonProperty(
    val showText: String?,
    val textProperty: OTTextProperty,
    val buttonProperty: OTButtonProperty,
    val textColor: String?,
    val color: String?
) {
    fun setButtonText(text: String) {
        textProperty.text = text
    }
}
