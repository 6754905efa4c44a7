package io.zaltalia.rdr2map.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.data.store.AppState
import io.zaltalia.rdr2map.data.store.StoreActions
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.model.Category
import io.zaltalia.rdr2map.ui.MapActivity
import io.reactivex.rxkotlin.addTo
import redux.asObservable
import timber.log.Timber

/**
 * The cycle filter over the map: choosing a cycle hides the locations of the cycle category
 * (Category.MADAM_NAZAR_CATEGORY_ID) tagged with it, and shows how many are hidden. Shown only on
 * maps with tagged locations of that category.
 */
class FilterPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val cycleGroup: ToggleButtonGroup
    private val excludedCountView: TextView
    /** The button of cycle n is at n - 1. */
    private val cycleButtonIds = listOf(
        R.id.filter_cycle_1, R.id.filter_cycle_2, R.id.filter_cycle_3,
        R.id.filter_cycle_4, R.id.filter_cycle_5, R.id.filter_cycle_6
    )

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_filter_panel, this, true)
        cycleGroup = findViewById(R.id.filter_cycle_group)
        excludedCountView = findViewById(R.id.filter_excluded_count)

        cycleGroup.setOnButtonCheckedListener(object : ToggleButtonGroup.OnCheckedChangeListener {
            override fun onButtonChecked(group: ToggleButtonGroup, checkedId: Int, isChecked: Boolean) {
                val index = cycleButtonIds.indexOf(checkedId)
                if (index >= 0) selectCycle(index + 1)
            }

            override fun onButtonLongClick(group: ToggleButtonGroup, buttonId: Int) = false
        })

        refresh()
        appStore().asObservable()
            .startWith(appStore().state)
            .distinctUntilChanged { previous, current ->
                previous.mapState.selectedMap == current.mapState.selectedMap &&
                    previous.mapState.tagFilters == current.mapState.tagFilters &&
                    previous.mapState.excludedLocationCounts == current.mapState.excludedLocationCounts
            }
            .skip(1)
            .subscribe({ refresh() }, { Timber.e(it) })
            .addTo((context as MapActivity).subscription)
    }

    /** Shows the chosen cycle and the number of locations it hides. */
    fun refresh() {
        val state = appStore().state
        val categories = cycleCategories(state)
        visibility = if (categories.isEmpty()) View.GONE else View.VISIBLE

        val cycle = categories.firstNotNullOfOrNull { state.mapState.tagFilters[it] }
        cycleGroup.setSelection(cycle?.let { cycleButtonIds.getOrNull(it - 1) } ?: View.NO_ID)
        excludedCountView.text = if (cycle == null) "" else
            "${state.mapState.excludedLocationCounts.values.sum()} locations hidden"
    }

    private fun selectCycle(cycle: Int) {
        val stars = cycleCategories(appStore().state)
        appStore().dispatch(StoreActions.SetFilters(stars.associateWith { cycle }, stars))
    }

    /** The cycle category, when the selected map has tagged locations of it. */
    private fun cycleCategories(state: AppState): Set<Int> =
        state.mapState.currentMapLocations
            .filter { it.tags.isNotEmpty() && it.categoryId == Category.MADAM_NAZAR_CATEGORY_ID }
            .map { it.categoryId }.toSet()
}
