/*
 * A LinearLayout that tracks one checked view id and tints the child with that id in the selected
 * colour and every other child transparent. A click stores the id, retints and then notifies the
 * listener, while setSelection retints without notifying. Every child must be a MaterialButton,
 * because refreshButtonStates casts each one.
 */
package io.zaltalia.rdr2map.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.IdRes

import com.google.android.material.button.MaterialButton

import io.zaltalia.horizonforbiddenwestmap.R

class ToggleButtonGroup @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  private var onButtonCheckedListener: OnCheckedChangeListener? = null
  /**
   * NO_ID means nothing is checked, so after inflation every child starts out transparent.
   */
  private var checkedId = NO_ID

  /**
   * Listeners are attached only here, so children added after inflation get no click handling.
   */
  override fun onFinishInflate() {
    super.onFinishInflate()

    val count = childCount

    // Iterates through all of the children and register a click listener
    for (i in 0 until count) {
      val child = getChildAt(i)

      child.setOnClickListener { v: View ->
        onChildClick(v)
      }

      child.setOnLongClickListener { v ->
        onChildLongClick(v)
      }
    }

    refreshButtonStates()
  }

  /**
   * Clicking the button that is already checked still fires onButtonChecked with isChecked true,
   * so a button is never unchecked.
   */
  private fun onChildClick(v: View) {
    checkedId = v.id

    refreshButtonStates()
    onButtonCheckedListener?.onButtonChecked(this, v.id, true)
  }

  private fun onChildLongClick(v: View): Boolean {
    // With no listener set, this returns false, so the long click is not consumed.
    return onButtonCheckedListener?.onButtonLongClick(this, v.id) == true
  }

  private fun refreshButtonStates() {
    val count = childCount

    for (i in 0 until count) {
      val child = getChildAt(i) as MaterialButton

      // Every child is retinted on each call, so the previously checked button loses its tint
      // without being tracked separately.
      if (checkedId == child.id) {
        child.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.filter_item_selected_color))
      } else {
        child.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
      }
    }
  }

  fun setOnButtonCheckedListener(listener: OnCheckedChangeListener) {
    onButtonCheckedListener = listener
  }

  /**
   * Select a button in our group
   */
  fun setSelection(@IdRes checkedId: Int) {
    // Unlike a click, this does not call the listener.
    this.checkedId = checkedId
    refreshButtonStates()
  }

  /**
   * Emulate a user interaction
   */
  fun clickButton(@IdRes buttonId: Int) {
    // This goes through performClick, so the listener fires just as it would for a real tap; for
    // an id not found in the group, findViewById gives null and the call throws.
    val button =  findViewById<View>(buttonId)
    button.performClick()
  }

  interface OnCheckedChangeListener {
    fun onButtonChecked(group: ToggleButtonGroup, @IdRes checkedId: Int, isChecked: Boolean)
    fun onButtonLongClick(group: ToggleButtonGroup, @IdRes buttonId: Int): Boolean
  }
}
