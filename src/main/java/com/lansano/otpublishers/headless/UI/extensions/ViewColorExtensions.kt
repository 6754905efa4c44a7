package com.lansano.otpublishers.headless.UI.extensions

import android.graphics.Color
import android.view.View
import android.widget.TextView

/**
 * Null or empty keeps the current colour.
 */
internal fun TextView.setTextColorIfNotNullOrEmpty(color: String?) {
    if (color.isNullOrEmpty()) return
    setTextColor(Color.parseColor(color))
}

/**
 * Null or empty keeps the current background.
 */
internal fun View.setBackgroundColorIfNotNullOrEmpty(color: String?) {
    if (color.isNullOrEmpty()) return
    setBackgroundColor(Color.parseColor(color))
}

/**
 * Tints the current background (keeping its shape); null or empty keeps it.
 */
internal fun View.setBackgroundTintIfNotNullOrEmpty(color: String?) {
    if (color.isNullOrEmpty()) return
    background?.mutate()?.setTint(color)
}

/**
 * Follows the locale's layout direction only when the app declares RTL support.
 */
internal fun View.applyLayoutDirection() {
    layoutDirection = if (context.isSupportRTL()) View.LAYOUT_DIRECTION_LOCALE else View.LAYOUT_DIRECTION_LTR
}
