package io.zaltalia.rdr2map.data.store

import io.zaltalia.rdr2map.utils.MapManager
import redux.api.Dispatcher
import redux.api.Store
import redux.api.enhancer.Middleware

class MapMiddleware : Middleware<AppState> {
    override fun dispatch(store: Store<AppState>, next: Dispatcher, action: Any): Any {
        // Reducers run first, so every read of store.state below sees the state after this action;
        // the result of next.dispatch is returned unchanged.
        val result = next.dispatch(action)
        // Actions not listed here reach the reducers but cause no MapManager call.
        when (action) {
            is UserActions.ToggleLocation -> {
                MapManager.instance.toggleLocation(action.locationId(), action.isChecked())
            }
            is UserActions.RemoveCheckedLocations -> {
                MapManager.instance.removeCheckedLocations(
                    action.categoryIds()
                )
            }
            is StoreActions.ToggleFoundAction -> {
                MapManager.instance.toggleFoundLocations(action.isVisible())
            }
            is StoreActions.ToggleNotesAction -> {
                MapManager.instance.toggleNotes(action.isOpen())
            }
            is UserActions.AddNote -> {
                MapManager.instance.addNote(action.note())
            }
            is UserActions.UpdateNote -> {
                MapManager.instance.updateNote(action.note())
            }
            is UserActions.DeleteNote -> {
                MapManager.instance.deleteNote(action.note())
            }
            is StoreActions.SelectMap -> {
                MapManager.instance.selectMap(action.mapId())
            }
            is StoreActions.SetFilters -> {
                // Reset the previous filters, then apply the new ones to the locations whose
                // category is selected and that carry the tag chosen for that category
                MapManager.instance.setFilters(store.state.mapState.excludedLocationsCopy, false)
                // A location is excluded only when its category is in stars, that category has a
                // tag in filters, and the location carries that tag. E.g. stars {3}, filters {3:
                // "x"}: a category 3 location tagged "x" is excluded; untagged or other-category
                // locations are not.
                val newStarFilters = action.stars().toSet()
                val newTagFilters = action.filters()
                val locationsToExclude =
                    store.state.mapState.currentMapLocationsCopy.filter { location ->
                        if (!newStarFilters.contains(location.categoryNumber)) return@filter false
                        val neededTag = newTagFilters[location.categoryNumber] ?: return@filter false
                        location.tagSet.contains(neededTag)
                    }
                        .map { it.locationId }
                MapManager.instance.setFilters(locationsToExclude, true)
            }
            else -> {}
        }
        return result
    }
}
