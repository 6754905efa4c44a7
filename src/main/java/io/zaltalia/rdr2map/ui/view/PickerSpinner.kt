package io.zaltalia.rdr2map.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner used as a menu: every row the user picks is reported, the one it already holds
 * included. A plain Spinner reports only a change of selection, and also reports the first row
 * of each new adapter, which no user picked.
 */
class PickerSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatSpinner(context, attrs) {

    var onRowPicked: ((position: Int) -> Unit)? = null

    /** Called by the drop-down when a row is tapped. */
    override fun setSelection(position: Int) {
        super.setSelection(position)
        onRowPicked?.invoke(position)
    }
}
