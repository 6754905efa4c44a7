package com.lansano.otpublishers.headless.UI.extensions

/**
 * False for null and for empty or blank text.
 */
internal fun hasText(text: String?): Boolean = !text.isNullOrBlank()
