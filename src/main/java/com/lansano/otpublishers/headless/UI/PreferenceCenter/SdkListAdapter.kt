/*
 * Holds the SDK rows, the subset currently shown and a map of the user's per-SDK choices.
 * onBindViewHolder gets each row's state through state, which prefers an entry in choices over the
 * item's own status, and the switch listener writes back into choices. filter only changes which
 * items are shown, while setAll and allGranted work over every item, shown or not. The hosting
 * dialog reads choices when the user confirms.
 */
package com.lansano.otpublishers.headless.UI.PreferenceCenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.UI.DataModels.SDKItem
import com.lansano.otpublishers.headless.UI.DataModels.VendorItemConsentState
import com.lansano.otpublishers.headless.UI.DataModels.VendorListData
import com.lansano.otpublishers.headless.UI.extensions.setBackgroundColorIfNotNullOrEmpty
import com.lansano.otpublishers.headless.UI.extensions.setTextColorIfNotNullOrEmpty
import com.lansano.otpublishers.headless.UI.extensions.setTint

/**
 * Rows of the vendor list. A row's switch shows the user's choice, else the SDK's status; an SDK
 * with an unknown status (NoToggle) gets no switch. choices holds SDK id to 1 or 0.
 */
internal class SdkListAdapter(
    private val items: List<SDKItem>,
    private val data: VendorListData
) : RecyclerView.Adapter<SdkListAdapter.ViewHolder>() {

    /**
     * Only SDKs the user toggled or that setAll touched have an entry; the others keep their
     * status.
     */
    val choices = mutableMapOf<String, Int>()
    /**
     * Starts as every item; filter replaces it with a subset.
     */
    private var shown = items

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The non-null assertion throws at once if the row layout lacks this id.
         */
        val name: TextView = view.findViewById(R.id.ot_sdk_name)!!
        val description: TextView = view.findViewById(R.id.ot_sdk_description)!!
        val toggle: SwitchCompat = view.findViewById(R.id.ot_sdk_switch)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ot_sdk_item, parent, false))

    override fun getItemCount() = shown.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = shown[position]
        val state = state(item)
        holder.itemView.setBackgroundColorIfNotNullOrEmpty(data.backgroundColor)
        holder.name.text = item.itemName
        holder.name.setTextColorIfNotNullOrEmpty(data.itemTextColor)
        holder.description.text = item.description
        holder.description.visibility = if (item.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.description.setTextColorIfNotNullOrEmpty(data.itemTextColor)
        // Cleared before isChecked is set, or a recycled holder's old listener would write the new
        // state under the previous item's id.
        holder.toggle.setOnCheckedChangeListener(null)
        holder.toggle.visibility = if (state == VendorItemConsentState.NoToggle) View.GONE else View.VISIBLE
        holder.toggle.contentDescription = data.consentLabel
        holder.toggle.isChecked = state == VendorItemConsentState.Grant
        tintThumb(holder.toggle)
        holder.toggle.setOnCheckedChangeListener { toggle, checked ->
            choices[item.itemId] = if (VendorItemConsentState.fromBoolean(checked) == VendorItemConsentState.Grant) 1 else 0
            tintThumb(toggle as SwitchCompat)
        }
    }

    /** Shows the items whose name contains the query (any case); "" shows all. */
    fun filter(query: String) {
        // For example the query "ap" keeps an item named "Maps"; a null name counts as empty and
        // matches only the empty query.
        shown = items.filter { query.isEmpty() || it.itemName.orEmpty().contains(query, ignoreCase = true) }
        notifyDataSetChanged()
    }

    /** Sets every item that has a switch. */
    fun setAll(granted: Boolean) {
        // Covers filtered-out items too, so allow-all after a search also changes hidden rows.
        items.filter { state(it) != VendorItemConsentState.NoToggle }
            .forEach { choices[it.itemId] = if (granted) 1 else 0 }
        notifyDataSetChanged()
    }

    /**
     * True when no item is denied, so switchless items count as granted and an empty list gives
     * true.
     */
    fun allGranted() = items.all { state(it) != VendorItemConsentState.Deny }

    /**
     * A choice outranks the saved status: an item with status Denied that the user switched on has
     * choice 1 and binds from fromInt(1).
     */
    private fun state(item: SDKItem) = VendorItemConsentState.fromInt(choices[item.itemId] ?: item.status.value)

    private fun tintThumb(toggle: SwitchCompat) {
        val color = if (toggle.isChecked) data.toggleThumbOnColor else data.toggleThumbOffColor
        // mutate keeps the tint from reaching drawable state shared with other rows.
        if (!color.isNullOrEmpty()) toggle.thumbDrawable?.mutate()?.setTint(color)
    }
}
