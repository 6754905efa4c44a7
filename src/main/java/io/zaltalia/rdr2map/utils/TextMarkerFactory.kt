package io.zaltalia.rdr2map.utils

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.google.maps.android.ui.IconGenerator
import io.zaltalia.horizonforbiddenwestmap.R

/**
 * Draws map labels: the text in a bubble of the app's background colour, made by IconGenerator.
 */
class TextMarkerFactory(context: Context) {

    private val iconGenerator = IconGenerator(context)

    fun setTextAppearance(@StyleRes resId: Int) {
        iconGenerator.setTextAppearance(resId)
    }

    /** Gives the bubble the app's background colour, partly see-through. */
    fun applyStyle(context: Context) {
        val background = ContextCompat.getColor(context, R.color.colorBackground)
        iconGenerator.setColor(ColorUtils.setAlphaComponent(background, BACKGROUND_ALPHA))
    }

    /** A bitmap of [text] in the bubble; null gives an empty bubble. */
    fun getBitmap(text: String?): Bitmap = iconGenerator.makeIcon(text)

    companion object {
        const val BACKGROUND_ALPHA = 150
    }
}
