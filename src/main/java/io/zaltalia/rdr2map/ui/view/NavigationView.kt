/*
 * Builds the drawer's controls and list from the app store, and writes the user's choices back to
 * it or to the map manager. refresh reads the selected map and the user state to set the map
 * picker, the region picker, the upgrade button and the rows. A store subscription calls refresh
 * again when the selected map, the user or the presets change. Category and preset rows change the
 * visible flag on the store's category objects directly and then call
 * MapManager.instance.reload(), so the markers are redrawn from those flags.
 */
package io.zaltalia.rdr2map.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.backend.UserManager
import io.zaltalia.rdr2map.backend.api.ApiClient
import io.zaltalia.rdr2map.data.store.AppState
import io.zaltalia.rdr2map.data.store.Categories
import io.zaltalia.rdr2map.data.store.MapAction
import io.zaltalia.rdr2map.data.store.UserAction
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.model.Category
import io.zaltalia.rdr2map.model.GameConfig
import io.zaltalia.rdr2map.model.Preset
import io.zaltalia.rdr2map.model.Region
import io.zaltalia.rdr2map.ui.MapActivity
import io.zaltalia.rdr2map.ui.fragment.UpgradeFragment
import io.zaltalia.rdr2map.utils.GlideUtil
import io.zaltalia.rdr2map.utils.GoogleMapManager
import io.zaltalia.rdr2map.utils.MapManager
import io.zaltalia.rdr2map.utils.MarkerIconCache
import io.zaltalia.rdr2map.utils.ToastUtils
import io.zaltalia.rdr2map.utils.ioMainCompletable
import io.reactivex.rxkotlin.addTo
import redux.asObservable
import timber.log.Timber

/**
 * The navigation drawer: map and region pickers, the zones switch, the upgrade button and the
 * categories of the selected map (grouped), followed by the user's presets for that map.
 */
class NavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    @BindView(R.id.list)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.navigation_map_picker)
    lateinit var mapPicker: Spinner
    @BindView(R.id.navigation_region_view)
    lateinit var regionSelectorView: View
    @BindView(R.id.navigation_region_picker)
    lateinit var regionSelectorPicker: Spinner
    @BindView(R.id.button_show_all)
    lateinit var showAllButton: View
    @BindView(R.id.button_hide_all)
    lateinit var hideAllButton: View
    @BindView(R.id.button_toggle_zones)
    lateinit var zonesButton: SwitchCompat
    @BindView(R.id.button_upgrade)
    lateinit var upgradeButton: TextView
    @BindView(R.id.button_upgrade_container)
    lateinit var upgradeView: View

    private val listAdapter = NavigationAdapter()
    private var regions: List<Region> = emptyList()

    /**
     * This is looked up on each use, and the cast throws ClassCastException if MapManager.instance
     * is a different MapManager subclass.
     */
    private val mapManager: GoogleMapManager
        get() = MapManager.instance as GoogleMapManager

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_navigation, this, true)
        ButterKnife.bind(this)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = listAdapter

        // The map list is fixed to the configs present when the view is created; refresh only
        // moves the selection within it.
        mapPicker.adapter = MapSelectorAdapter(context, appStore().state.configState.configs)
        mapPicker.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // refresh's setSelection also lands here, and onMapPicked ignores it because the
                // picked map is already the selected one.
                onMapPicked(parent.getItemAtPosition(position) as GameConfig)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        (regionSelectorPicker as PickerSpinner).onRowPicked = { position -> mapManager.moveToRegion(regions[position]) }

        // The switch is set before its listener is attached, so showing the current state doesn't
        // write it back to the map manager.
        zonesButton.isChecked = mapManager.zonesVisible
        zonesButton.setOnCheckedChangeListener { _, isChecked -> mapManager.zonesVisible = isChecked }

        upgradeButton.setOnClickListener {
            UpgradeFragment().show((context as MapActivity).supportFragmentManager, "upgrade")
        }

        // The first bind happens here. The subscription below starts with the current state only
        // as the baseline for comparison and skips that emission, so refresh runs again only when
        // one of the three compared fields changes.
        refresh()

        // Rebinds when the map, the user or the user's presets change.
        appStore().asObservable()
            .startWith(appStore().state)
            .distinctUntilChanged { previous, current ->
                previous.mapState.selectedMap == current.mapState.selectedMap &&
                    previous.userState.user == current.userState.user &&
                    previous.userState.presets == current.userState.presets
            }
            .skip(1)
            .subscribe({ refresh() }, { Timber.e(it) })
            .addTo((context as MapActivity).subscription)
    }

    /** Bound to both buttons: show all shows every category of the map, hide all hides them. */
    @OnClick(R.id.button_show_all, R.id.button_hide_all)
    fun onShowAll(view: View) {
        // Both buttons share this handler, and the id of the tapped view chooses the direction.
        val visible = view.id == R.id.button_show_all
        // Every category of the store's category list gets the same flag, and then the list and
        // the markers are redrawn from those flags.
        Categories.categoryList(appStore().state).forEach { it.visible = visible }
        listAdapter.notifyDataSetChanged()
        MapManager.instance.reload()
    }

    /** Rebinds the pickers and the lists to the store (after a map change or a login). */
    fun refresh() {
        val state = appStore().state
        val selectedMap = state.mapState.selectedMap

        (mapPicker.adapter as MapSelectorAdapter).indexOfMapId(selectedMap).let {
            if (it >= 0) mapPicker.setSelection(it)
        }

        // regions is kept in step with the picker's adapter, so onRowPicked and selectRegion index
        // into the same list the user sees.
        regions = state.mapState.mapRegions[selectedMap] ?: emptyList()
        if (regions.isEmpty()) {
            regionSelectorView.visibility = View.GONE
        } else {
            regionSelectorView.visibility = View.VISIBLE
            // A new adapter is set on each refresh, with rows matching the new regions list.
            regionSelectorPicker.adapter = RegionSelectorAdapter(context, regions)
        }

        // A null user or a null isPro both count as not pro, so the upgrade button stays visible.
        upgradeView.visibility = if (UserManager.getInstance().user?.isPro == true) View.GONE else View.VISIBLE

        // The adapter's rows setter notifies the whole list, so assigning the list is enough to
        // redraw it.
        listAdapter.rows = buildRows(state)
    }

    /** Moves the map to the region (deep links). */
    fun selectRegion(regionId: Int) {
        // The region is found by id, not by position, because the picker's order is the order of
        // the map's regions.
        val index = regions.indexOfFirst { it.id == regionId }
        if (index < 0) {
            Timber.w("No region $regionId on the selected map")
            return
        }
        // Picking the row moves the map.
        regionSelectorPicker.setSelection(index)
    }

    private fun onMapPicked(config: GameConfig) {
        val selectedMap = appStore().state.mapState.selectedMap
        // This guard stops the picker's own setSelection calls, from refresh or from the reset
        // below, from dispatching the map that is already selected again.
        if (config.id == selectedMap) return
        if (config.enabled == false) {
            // Work-in-progress maps can't be chosen; the picker goes back to the selected map.
            mapPicker.setSelection((mapPicker.adapter as MapSelectorAdapter).indexOfMapId(selectedMap))
            return
        }
        // The store change reaches refresh through the subscription, which then rebinds the
        // pickers and the rows for the new map.
        appStore().dispatch(MapAction.SelectMap(config))
    }

    /**
     * For groups [Weapons: Bow, Spear] and one preset "Hunt" on the selected map, the rows are:
     * Weapons, Bow, Spear, Presets, Hunt.
     */
    private fun buildRows(state: AppState): List<Row> {
        val selectedMap = state.mapState.selectedMap
        val rows = ArrayList<Row>()
        (state.mapState.mapGroups[selectedMap] ?: emptyList()).forEach { group ->
            rows.add(Row(group.title))
            group.categories.forEach { rows.add(Row(it.title, category = it)) }
        }
        // Presets of other maps are left out; with none left, the "Presets" header isn't added
        // either.
        val presets = state.userState.presets.filter { it.mapId == selectedMap }
        if (presets.isNotEmpty()) {
            rows.add(Row("Presets"))
            presets.forEach { rows.add(Row(it.title, preset = it)) }
        }
        return rows
    }

    private fun toggleCategory(category: Category, position: Int) {
        // Only this row is redrawn, but the markers of every location are rebuilt by reload.
        category.visible = !category.visible
        listAdapter.notifyItemChanged(position)
        MapManager.instance.reload()
    }

    /** Shows exactly the preset's categories. */
    private fun applyPreset(preset: Preset) {
        // A category is visible exactly when its id is in the preset; categories the preset
        // doesn't list are hidden.
        Categories.categoryList(appStore().state).forEach { it.visible = it.id in preset.categories }
        listAdapter.notifyDataSetChanged()
        MapManager.instance.reload()
    }

    private fun confirmDeletePreset(preset: Preset) {
        // Deleting takes a confirm tap. Cancel closes the dialog without a request.
        AlertDialog.Builder(context)
            .setTitle(preset.title)
            .setMessage("Delete this preset?")
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                ApiClient.service.deletePreset(preset.id)
                    .ioMainCompletable()
                    .subscribe({
                        // The store is changed only after the server call succeeds, and that
                        // presets change makes the subscription rebuild the rows.
                        appStore().dispatch(UserAction.DeletePreset(preset.id))
                    }, { error ->
                        Timber.w(error)
                        // On failure the preset stays in the store and in the list, and the error
                        // message is shown as a toast.
                        ToastUtils.error(context, "Error deleting preset: ${error.message}")
                    })
                    .addTo((context as MapActivity).subscription)
            }
            .show()
    }

    /** A group or section title (no category or preset), a category, or a preset. */
    private class Row(val title: String, val category: Category? = null, val preset: Preset? = null)

    /**
     * This adapter is an inner class so its holders can call the view's toggleCategory,
     * applyPreset and confirmDeletePreset.
     */
    private inner class NavigationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var rows: List<Row> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = rows.size

        /**
         * Only category rows get their own type; group headers, the "Presets" header and preset
         * rows all share the text layout.
         */
        override fun getItemViewType(position: Int) = if (rows[position].category != null) TYPE_CATEGORY else TYPE_TEXT

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == TYPE_CATEGORY) {
                CategoryHolder(inflater.inflate(R.layout.item_category, parent, false))
            } else {
                // simple_list_item_1's root is a single TextView, which is why the inflated view
                // can be cast directly.
                TextHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)
            }
        }

        /**
         * A CategoryHolder is only made for rows whose category is set, so row.category is
         * non-null in that branch.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            when (holder) {
                is CategoryHolder -> holder.bind(row.category!!)
                is TextHolder -> holder.bind(row)
            }
        }
    }

    private inner class CategoryHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val iconView: ImageView = view.findViewById(R.id.category_icon)
        private val titleView: TextView = view.findViewById(R.id.category_title)
        private val toggleView: CheckBox = view.findViewById(R.id.category_toggle)

        init {
            // The row takes the tap; the check box only shows the state.
            toggleView.isClickable = false
            toggleView.isFocusable = false
        }

        fun bind(category: Category) {
            titleView.text = category.title
            toggleView.isChecked = category.visible
            GlideUtil.getRequestManagerFromView(iconView).load(MarkerIconCache.getIconPath(category)).into(iconView)
            // The listener is set on every bind because holders are reused. adapterPosition is
            // read when the row is tapped, so it gives the row's current position.
            itemView.setOnClickListener { toggleCategory(category, adapterPosition) }
        }
    }

    private inner class TextHolder(private val textView: TextView) : RecyclerView.ViewHolder(textView) {
        fun bind(row: Row) {
            textView.text = row.title
            val preset = row.preset
            // Headers get bold text and no listeners. The listeners are cleared because a reused
            // holder may have shown a preset before.
            if (preset == null) {
                textView.setTypeface(null, android.graphics.Typeface.BOLD)
                textView.setOnClickListener(null)
                textView.setOnLongClickListener(null)
            } else {
                textView.setTypeface(null, android.graphics.Typeface.NORMAL)
                // A tap applies the preset, and a long tap asks to delete it; returning true
                // consumes the long tap.
                textView.setOnClickListener { applyPreset(preset) }
                textView.setOnLongClickListener {
                    confirmDeletePreset(preset)
                    true
                }
            }
        }
    }

    companion object {
        /**
         * These values are returned by getItemViewType and checked in onCreateViewHolder.
         */
        private const val TYPE_TEXT = 0
        private const val TYPE_CATEGORY = 1
    }
}
