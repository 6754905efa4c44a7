/*
 * Builds a search success callback that closes the progress dialog, adds the found locations to
 * the map with clustering off, and passes the visible category ids on.
 */
package io.zaltalia.rdr2map.ui

import android.app.ProgressDialog

import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.data.store.Categories
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.model.Location
import io.zaltalia.rdr2map.utils.GoogleMapManager
import io.zaltalia.rdr2map.utils.MapManager
import io.zaltalia.rdr2map.utils.ToastUtils

fun searchLocationsApplier(
    progressDialog: ProgressDialog,
    activity: MapActivity,
    updateCategories: (Set<Int>) -> Unit
): (@ParameterName(name = "resultLocations") ArrayList<Location>) -> Unit =
    { locations ->
        progressDialog.dismiss()
        val resultSize = locations.size

        if (resultSize == 0) {
            // An empty result only shows a toast; the map and categories are left as they were.
            ToastUtils.showToast(activity, activity.getString(R.string.progress_toast_no_results))
        } else {
            // Keeps order and drops duplicates; visible categories 3 and 7 give {3, 7}, regardless
            // of which categories the results use.
            val updatedCategories = LinkedHashSet<Int>()
            val state = appStore().state
            val visibleCategories = Categories.categoryList(state).filter { it.visible }
            visibleCategories.forEach { updatedCategories.add(it.id) }

            activity.mapManager.apply {
                setClusteringEnabled(false)
                addLocations(locations, true)
            }

            activity.filterPanel().refresh()
            activity.mapManager.showLocations(locations)

            // A single result is also selected, and its marker is shown only when the manager is a
            // Google map manager holding one.
            if (locations.size == 1) {
                MapManager.instance.selectLocation(locations[0].id)
                val googleMapManager = activity.mapManager as? GoogleMapManager
                googleMapManager?.run {
                    val marker = markerManager?.markerFor(locations[0].id)
                    marker?.let { activity.showMarker(it) }
                }
            }

            updateCategories(updatedCategories)
        }
    }
