/*
 * Renders a list of AdapterItem values as two kinds of rows: one progress row for each
 * CategoryProgressItem and a picker row for CategorySort. Every row action calls the server
 * through ApiClient first and dispatches to the app store only once the call succeeds, so a failed
 * call leaves the store as it was and shows an error toast. Calls are added to the subscription of
 * the hosting MapActivity, so the adapter only works inside that activity.
 */
package io.zaltalia.rdr2map.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.backend.api.ApiClient
import io.zaltalia.rdr2map.data.store.Categories
import io.zaltalia.rdr2map.data.store.UserAction
import io.zaltalia.rdr2map.data.store.UserSelectors
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.model.Category
import io.zaltalia.rdr2map.ui.MapActivity
import io.zaltalia.rdr2map.utils.ToastUtils
import io.zaltalia.rdr2map.utils.ioMainCompletable
import io.reactivex.Completable
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

/**
 * The user panel's progress list: one row a tracked category ("found/total", reset; a long press
 * stops tracking it), then the row that picks the tracked categories.
 */
class CategoryProgressAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list redraws every row with no diffing, so setting the same content again
     * still rebinds all rows.
     */
    var items: List<AdapterItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    /**
     * The view type decides which holder onCreateViewHolder builds, and onBindViewHolder then
     * casts by item class, so both must agree for each position.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is CategoryProgressItem -> TYPE_PROGRESS
        CategorySort -> TYPE_SORT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than TYPE_PROGRESS inflates the picker row.
        return if (viewType == TYPE_PROGRESS) {
            ProgressHolder(inflater.inflate(R.layout.item_category_progress, parent, false))
        } else {
            SortHolder(inflater.inflate(R.layout.item_category_sort, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is CategoryProgressItem -> (holder as ProgressHolder).bind(item)
            CategorySort -> (holder as SortHolder).bind()
        }
    }

    class ProgressHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleView: TextView = view.findViewById(R.id.progress_title)
        private val countView: TextView = view.findViewById(R.id.progress_count)
        private val resetButton: View = view.findViewById(R.id.progress_reset)

        fun bind(item: CategoryProgressItem) {
            val category = item.category
            titleView.text = category.title
            // Shows found against all locations of the category; for example, a count of 3 in a
            // category with 12 locations reads "3/12".
            countView.text = "${item.count}/${category.locations.size}"
            // Listeners are set on every bind because holders are recycled, and each bind captures
            // the category of the current row.
            resetButton.setOnClickListener { resetCategory(itemView.context, category) }
            itemView.setOnLongClickListener {
                // Returning true consumes the long press, so it does not also count as a tap.
                setTracked(itemView.context, category, false)
                true
            }
        }

        /** Unmarks every found location of the category. */
        private fun resetCategory(context: Context, category: Category) {
            // On success the found ids are read from the store at that moment, not at tap time,
            // and removed locally to match the server.
            ApiClient.service.resetCategory(category.id)
                .ioMainCompletable()
                .subscribe({
                    val state = appStore().state
                    appStore().dispatch(UserAction.RemoveCheckedLocations(UserSelectors.foundLocationIdsInMap(state, category.id)))
                }, { error ->
                    Timber.w(error)
                    ToastUtils.error(context, "Error resetting category: ${error.message}")
                })
                .addTo((context as MapActivity).subscription)
        }
    }

    class SortHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind() {
            itemView.setOnClickListener { chooseTrackedCategories(itemView.context) }
        }

        /** Lists the map's categories; checking one tracks it, unchecking stops tracking it. */
        private fun chooseTrackedCategories(context: Context) {
            val state = appStore().state
            val categories = Categories.categoryList(state)
            val titles = categories.map { it.title }.toTypedArray()
            // Built in the same order as titles, so the dialog's index which maps straight back
            // into categories.
            val checked = categories.map { it.id in state.userState.trackedCategories }.toBooleanArray()
            AlertDialog.Builder(context)
                .setTitle("Tracked categories")
                .setMultiChoiceItems(titles, checked) { _, which, isChecked ->
                    setTracked(context, categories[which], isChecked)
                }
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    companion object {
        private const val TYPE_PROGRESS = 0
        private const val TYPE_SORT = 1

        /**
         * Shared by both holders: tracked true calls addCategory and then dispatches AddFavorite,
         * while false calls deleteCategory and then RemoveFavorite.
         */
        private fun setTracked(context: Context, category: Category, tracked: Boolean) {
            val call: Completable =
                if (tracked) ApiClient.service.addCategory(category.id) else ApiClient.service.deleteCategory(category.id)
            call.ioMainCompletable()
                .subscribe({
                    appStore().dispatch(
                        if (tracked) UserAction.AddFavorite(category.id) else UserAction.RemoveFavorite(category.id)
                    )
                }, { error ->
                    Timber.w(error)
                    ToastUtils.error(context, "Error updating tracked categories: ${error.message}")
                })
                .addTo((context as MapActivity).subscription)
        }
    }
}
