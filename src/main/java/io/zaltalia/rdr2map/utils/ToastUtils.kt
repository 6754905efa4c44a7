/*
 * Toast helpers plus a dp-to-pixel conversion, with a top-level showToast that forwards to the
 * object's version so callers need no prefix.
 */
package io.zaltalia.rdr2map.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.widget.Toast

object ToastUtils {

    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** [duration] is a Toast length: Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    fun showMessage(activity: Activity, message: String, duration: Int) {
        Toast.makeText(activity, message, duration).show()
    }

    fun show(activity: Activity, message: String) {
        showToast(activity, message)
    }

    /** Errors stay up longer than plain messages. */
    fun error(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Scales by the system display density and rounds to the nearest pixel; at a density of 2.0,
     * 10 dp gives 20 px.
     */
    fun dpToPx(dp: Int): Int =
        Math.round(dp * Resources.getSystem().displayMetrics.density)
}

fun showToast(context: Context, message: String) {
    ToastUtils.showToast(context, message)
}
