/*
 * Redux middleware that hands each action to the next dispatcher first, then mirrors a fixed set
 * of user, filter, note and map actions onto the shared MapManager instance. Any other action is
 * ignored. The downstream result is returned unchanged, so the middleware only adds side effects.
 */
package io.zaltalia.rdr2map.data.store

import io.zaltalia.rdr2map.utils.MapManager
import redux.api.Dispatcher
import redux.api.Store
import redux.api.enhancer.Middleware

class MapMiddleware : Middleware<AppState> {
    override fun dispatch(store: Store<AppState>, next: Dispatcher, action: Any): Any {
        // Dispatching first lets the reducers run, so any state read below already includes this
        // action.
        val result = next.dispatch(action)
        when (action) {
            is UserAction.UserLoaded -> {
                MapManager.instance.reload()
            }
            is UserAction.ToggleLocation -> {
                MapManager.instance.toggleLocation(action.locationId, action.found)
            }
            is UserAction.RemoveCheckedLocations -> {
                MapManager.instance.removeCheckedLocations(
                    action.locationIds
                )
            }
            is StoreActions.ToggleFoundAction -> {
                MapManager.instance.toggleFoundLocations(action.isVisible())
            }
            is StoreActions.ToggleNotesAction -> {
                MapManager.instance.toggleNotes(action.isOpen())
            }
            is UserAction.AddNote -> {
                MapManager.instance.addNote(action.note)
            }
            is UserAction.UpdateNote -> {
                MapManager.instance.updateNote(action.note)
            }
            is UserAction.DeleteNote -> {
                MapManager.instance.deleteNote(action.note)
            }
            is MapAction.SelectMap -> {
                MapManager.instance.selectMap(action.mapConfig.id)
            }
            is StoreActions.SetFilters -> {
                // Reset the previous filters, then apply the new ones to the locations whose
                // category is selected and that carry the tag chosen for that category
                MapManager.instance.setFilters(store.state.mapState.excludedLocations, false)
                val newStarFilters = action.stars().toSet()
                val newTagFilters = action.filters()
                val locationsToExclude =
                    store.state.mapState.currentMapLocations.filter { location ->
                        if (!newStarFilters.contains(location.categoryId)) return@filter false
                        // A location is excluded only if its category is starred, that category
                        // has a chosen tag, and the location carries that tag. For example, with
                        // stars {3} and filters {3 to "x"}, a category-3 location tagged "x" is
                        // excluded. If filters had no key 3, the location would be kept.
                        val neededTag = newTagFilters[location.categoryId] ?: return@filter false
                        location.tags.contains(neededTag)
                    }
                        .map { it.id }
                MapManager.instance.setFilters(locationsToExclude, true)
            }
            else -> {}
        }
        return result
    }
}
