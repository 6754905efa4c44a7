/*
 * Adapts a list of game configs for a spinner. The closed spinner shows the chosen title in upper
 * case. The dropdown drops " Map" from each title. Entries whose enabled flag is false are dimmed,
 * tagged [WIP] and cannot be selected. indexOfMapId turns a map id back into a spinner position.
 */
package io.zaltalia.rdr2map.ui.view

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.model.GameConfig

class MapSelectorAdapter(context: Context, val maps: List<GameConfig>) : ArrayAdapter<GameConfig>(context, android.R.layout.simple_spinner_item, maps) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
            super.getDropDownView(position, convertView, parent).apply {
                val view = this as TextView
                val game = getItem(position)!!

                // replace removes every " Map", not just the suffix: "Old Map Lands Map" becomes
                // "Old Lands".
                val title = if (game.title.endsWith(" Map")) game.title.replace(" Map", "") else game.title

                // Only an explicit false disables an entry; a null flag counts as enabled,
                // matching isEnabled.
                if (game.enabled != false) {
                    view.text = title
                    // Resetting alpha matters because convertView may be a recycled row that was
                    // dimmed before.
                    view.alpha = 1f
                } else {
                    view.text = "$title [WIP]"
                    view.alpha = 0.4f
                }
            }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return super.getView(position, convertView, parent).apply {
            val view = this as TextView
            val game = getItem(position)!!
            if (game.title.endsWith(" Map")) {
                // A title already ending in " Map" is shown as is, and other titles go through the
                // template resource; toUpperCase uses the default locale.
                view.text = game.title.toUpperCase()
            } else {
                view.text = this@MapSelectorAdapter.context.resources.getString(R.string.map_selector_map_template, game.title).toUpperCase()
            }
            view.letterSpacing = 0.05f
            // getDimension already returns pixels, so the PX unit keeps the size from being scaled
            // twice.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.resources.getDimension(R.dimen.map_selector_text_size))
        }
    }

    /**
     * Makes disabled rows unselectable in the dropdown.
     */
    override fun isEnabled(position: Int): Boolean = getItem(position)!!.enabled != false

    /** Returns the position of the map with [mapId], or -1 if there is none. */
    fun indexOfMapId(mapId: Int): Int {
        // Scans in list order, so if ids repeat, the first match wins.
        var index = 0
        maps.forEach {
            if (it.id == mapId) {
                return index
            }
            index++
        }
        return -1
    }
}
