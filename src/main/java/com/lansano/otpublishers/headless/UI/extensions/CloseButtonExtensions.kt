/*
 * Reports true only if showText reads as "true", ignoring case, and text is non-empty.
 */
package com.lansano.otpublishers.headless.UI.extensions

import com.lansano.otpublishers.headless.UI.UIProperty.CloseButtonProperty

internal fun CloseButtonProperty.isShowTextAndNotNull(): Boolean =
    showText.toBoolean() && textProperty.text.isNullOrEmpty().not()
