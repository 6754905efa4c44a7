/*
 * Helpers that tint ImageViews from color strings and load remote images into them with Glide.
 * Both tint helpers return early on a null or empty color; the first sets a color filter on the
 * view, the second tints the view's current drawable. loadImage attaches a listener that only logs
 * the outcome, then starts the Glide request straight into this view.
 */
package com.lansano.otpublishers.headless.UI.extensions

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.R

internal fun ImageView.setTintColorInNotNullOrEmpty(color: String?) {
    if (color.isNullOrEmpty()) return
    // SRC_IN keeps the image's shape and alpha but replaces its colors with the given one.
    setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
}

internal fun ImageView.setDrawableTintColorIfNotNullOrEmpty(color: String?) {
    if (color.isNullOrEmpty()) return
    drawable.setTint(Color.parseColor(color))
}

internal fun ImageView.loadImage(
        tag: String,
        imageUrl: String?,
        @DrawableRes fallback: Int = R.drawable.ot_image_fallback,
        timeOut: Int = 10000
) {
    val listener = object : RequestListener<Drawable> {
        override fun onLoadFailed(
                glideException: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean): Boolean {
            OTLogger.logInfo(
                    tag,
                    "Logo shown for Banner failed for url $imageUrl"
            )
            // Returning false lets Glide go on updating the view itself, so the listener never
            // changes what is shown.
            return false
        }

        override fun onResourceReady(
                drawable: Drawable?,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean): Boolean {
            OTLogger.logInfo(
                    tag,
                    "Logo shown for Banner for url $imageUrl"
            )
            return false
        }
    }

    Glide.with(this)
            .load(imageUrl)
            .fitCenter()
            .fallback(fallback)
            .listener(listener)
            .timeout(timeOut)
            .into(this)
}
