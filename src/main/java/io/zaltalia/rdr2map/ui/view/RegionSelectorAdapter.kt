/*
 * Adapts regions for a spinner. In the dropdown, each region with a parent is indented under a
 * dash, and top-level regions are shown plainly. The closed spinner always shows one fixed title
 * string, whichever region is selected.
 */
package io.zaltalia.rdr2map.ui.view

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.model.Region

class RegionSelectorAdapter(context: Context, objects: List<Region>) : ArrayAdapter<Region>(context, android.R.layout.simple_spinner_item, objects) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
            super.getDropDownView(position, convertView, parent).apply {
                val view = this as TextView
                val region = getItem(position)!!
                if (region.parentRegionId != null) {
                    // Every region with any parentRegionId gets the same single level of indent,
                    // however deep it sits.
                    view.text = "    - ${region.title}"
                } else {
                    view.text = region.title
                }
            }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return super.getView(position, convertView, parent).apply {
            val view = this as TextView
            val region = getItem(position)!!
            // The closed view never reflects the selected region; it always shows the same
            // resource string.
            view.text = this@RegionSelectorAdapter.context.getString(R.string.region_selector_title)
            // getDimension returns pixels, so the PX unit keeps the size from being scaled a
            // second time.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.resources.getDimension(R.dimen.map_selector_text_size))
        }
    }
}
