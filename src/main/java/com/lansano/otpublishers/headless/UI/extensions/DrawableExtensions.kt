/*
 * Tints a drawable using a color string parsed with Color.parseColor.
 */
package com.lansano.otpublishers.headless.UI.extensions

import android.graphics.Color
import android.graphics.drawable.Drawable

internal fun Drawable.setTint(color: String?) {
    this.setTint(Color.parseColor(color))
}
