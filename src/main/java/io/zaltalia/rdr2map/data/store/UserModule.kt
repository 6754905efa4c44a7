/*
 * Reduces user actions into UserState: found locations grouped by map, tracked categories, notes
 * and presets. Each branch copies the collection it changes, edits the copy and returns state.copy
 * with it, so the incoming state object is left as it was. The initial state and UserLoaded both
 * start from a User that may be null, and group its found location ids by map using the map list
 * and location entities fixed at construction. ToggleLocation reads the selected map from the
 * global store rather than from the action.
 */
package io.zaltalia.rdr2map.data.store

import io.zaltalia.rdr2map.backend.UserManager
import io.zaltalia.rdr2map.data.store.UserAction.AddFavorite
import io.zaltalia.rdr2map.data.store.UserAction.AddNote
import io.zaltalia.rdr2map.data.store.UserAction.AddPreset
import io.zaltalia.rdr2map.data.store.UserAction.DeleteNote
import io.zaltalia.rdr2map.data.store.UserAction.DeletePreset
import io.zaltalia.rdr2map.data.store.UserAction.RemoveCheckedLocations
import io.zaltalia.rdr2map.data.store.UserAction.RemoveFavorite
import io.zaltalia.rdr2map.data.store.UserAction.ToggleLocation
import io.zaltalia.rdr2map.data.store.UserAction.UpdateNote
import io.zaltalia.rdr2map.data.store.UserAction.UserLoaded
import io.zaltalia.rdr2map.model.GameData
import io.zaltalia.rdr2map.model.User
import io.zaltalia.rdr2map.utils.addOrReplace
import redux.api.Reducer

class UserModule(
    private val gameData: GameData,
    private val initialMapState: MapState
) : Reducer<UserState> {

    /**
     * Arguments to UserState are positional, so their order must match its constructor. The local
     * favorites holds the user's notes and notes holds its presets.
     */
    fun initialState(): UserState {
        val user = UserManager.getInstance().user
        val initialUserLocations = groupUserLocations(user)
        val locationVisibilityGroups = user?.trackedCategories ?: emptySet()
        val favorites = user?.notes ?: emptyList()
        val notes = user?.presets ?: emptyList()

        return UserState(
            user,
            initialUserLocations,
            locationVisibilityGroups,
            favorites,
            notes
        )
    }

    override fun reduce(state: UserState, action: Any): UserState =
        when (action) {
            is UserLoaded -> {
                // Replaces found locations, tracked categories, notes and presets from the loaded
                // user. A null user clears them all.
                val user = action.user
                val userLocations = groupUserLocations(action.user)
                val locationVisibilityGroups = action.user?.trackedCategories ?: emptySet()
                val favorites = action.user?.notes ?: emptyList()
                state.copy(
                    user = user,
                    foundLocations = userLocations,
                    trackedCategories = locationVisibilityGroups,
                    notes = favorites,
                    presets = action.user?.presets ?: emptyList()
                )
            }
            is ToggleLocation -> {
                // The map id comes from the store, not the action. getValue throws if that id has
                // no entry, but groupUserLocations gives an entry to every map in maps.
                val mapId = appStore().getState().mapState.selectedMap
                val locations = state.foundLocations.getValue(mapId).toMutableSet()
                if (action.found) {
                    locations.add(action.locationId)
                } else {
                    locations.remove(action.locationId)
                }
                // A new map is built so the previous state's map is not changed. The set above is
                // also a copy. Example: with map 2 selected and {2: {5}}, toggling 7 as found
                // gives {2: {5, 7}}, and toggling 5 as not found gives {2: {}}.
                val mutableMap = state.foundLocations.toMutableMap()
                mutableMap[mapId] = locations
                state.copy(
                    foundLocations = mutableMap
                )
            }
            is RemoveCheckedLocations -> {
                // Removes the ids from every map's set, not only the selected map's. Ids that are
                // not present are ignored.
                val foundLocations = state.foundLocations.entries.associate { Pair(it.key, it.value.toMutableSet().apply {
                    removeAll(
                        action.locationIds
                    )
                }) }
                state.copy(foundLocations = foundLocations)
            }
            is AddFavorite -> {
                // Being a set, tracking a category that is already tracked changes nothing.
                val activeGroups = state.trackedCategories.toMutableSet()
                activeGroups.add(action.categoryId)
                state.copy(
                    trackedCategories = activeGroups
                )
            }
            is RemoveFavorite -> {
                val activeGroups = state.trackedCategories.toMutableSet()
                activeGroups.remove(action.categoryId)
                state.copy(
                    trackedCategories = activeGroups
                )
            }
            is AddNote -> {
                val notes = state.notes.toMutableList()
                notes.add(action.note)
                state.copy(
                    notes = notes
                )
            }
            is UpdateNote -> {
                val notes = state.notes.toMutableList()
                // Notes are matched by id.
                notes.addOrReplace(action.note) { t1, t2 -> t1.id == t2.id }
                state.copy(
                    notes = notes
                )
            }
            is DeleteNote -> {
                val notes = state.notes.toMutableList()
                // Removes every note with that id, so duplicates go too. With no match, an
                // unchanged copy of the list is stored.
                notes.removeAll { it.id == action.note.id }
                state.copy(
                    notes = notes
                )
            }
            is AddPreset -> {
                val presets = state.presets.toMutableList()
                // Appends without checking for an existing preset with the same id.
                presets.add(action.preset)
                state.copy(
                    presets = presets
                )
            }
            is DeletePreset -> {
                val presets = state.presets.toMutableList()
                // Every preset with this id is removed. An unknown id leaves the list as it was.
                presets.removeAll { it.id == action.presetId }
                state.copy(
                    presets = presets
                )
            }
            else -> state
        }

    // Maps every map id to the ids of the user's found locations on that map
    private fun groupUserLocations(user: User?): Map<Int, MutableSet<Int>> {
        // Example: maps 1 and 2 with found ids 10 and 20, where 10 is on map 1 and 20 is missing
        // from locationEntities, give {1: {10}, 2: {}}.
        return gameData.maps.map { it.idValue to mutableSetOf<Int>() }.toMap()
                .apply { user?.foundLocations?.map { it.toInt() }?.forEach { locationId ->
                    val location = initialMapState.locationEntities[locationId]
                    // Ids that are missing from the initial location entities, or whose map is not
                    // in maps, are skipped.
                    if (location != null) this[location.mapId]?.add(locationId)
                }
        }
    }
}
