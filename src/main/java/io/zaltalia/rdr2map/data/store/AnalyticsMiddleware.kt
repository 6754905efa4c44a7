/*
 * Sends analytics events for some user actions after the reducers have run. Each action goes down
 * the dispatcher chain first, then the new state is read to look up the toggled location or the
 * selected map, and the chain's result is returned unchanged.
 */
package io.zaltalia.rdr2map.data.store

import io.zaltalia.rdr2map.data.store.MapAction.SelectMap
import io.zaltalia.rdr2map.data.store.UserAction.AddNote
import io.zaltalia.rdr2map.data.store.UserAction.DeleteNote
import io.zaltalia.rdr2map.data.store.UserAction.RemoveCheckedLocations
import io.zaltalia.rdr2map.data.store.UserAction.ToggleLocation
import io.zaltalia.rdr2map.utils.Analytics
import redux.api.Dispatcher
import redux.api.Store
import redux.api.enhancer.Middleware

class AnalyticsMiddleware : Middleware<AppState> {

    override fun dispatch(store: Store<AppState>, next: Dispatcher, action: Any): Any {

        // Dispatching first means getState below already holds this action's changes, and tracking
        // runs only once the reducers have returned.
        val actionResult = next.dispatch(action)

        when (action) {
            is ToggleLocation -> {
                val extractLocations = store.getState().mapState.locationEntities
                val location = extractLocations[action.locationId]
                if (action.found) Analytics.trackLocationFound(location)
                else Analytics.trackLocationUnfound(location)
            }
            is RemoveCheckedLocations -> {
            }
            is AddNote -> Analytics.trackNoteAdded()
            is DeleteNote -> Analytics.trackNoteDeleted()
            is SelectMap -> {
                // The map id must be in maps, or !! throws.
                val mapData = store.getState().configState.gameData.maps.firstOrNull { it.idValue == action.mapConfig.id }!!
                Analytics.trackMapSelected(mapData)
            }
        }

        // The result of next.dispatch is passed back so middleware further up gets it.
        return actionResult
    }
}
