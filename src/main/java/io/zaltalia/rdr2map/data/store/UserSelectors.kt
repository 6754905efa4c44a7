package io.zaltalia.rdr2map.data.store

import io.zaltalia.rdr2map.model.Note

object UserSelectors {
    /**
     * @return found location ids, across all maps, whose location belongs to the given category
     */
    fun foundLocationIdsInMap(state: AppState, categoryId: Int) : List<Int> {
        // Every found id must be a key of locationEntities, or the !! throws.
        return state.userState.foundLocations.values.flatMap { locationSet ->
            locationSet.filter { locationId ->
                state.mapState.locationEntities[locationId]!!.categoryId == categoryId
            }
        }
    }

    /**
     * @return found locations corresponding to the selected map
     */
    fun getFoundLocationsForCurrentUser(state: AppState): Set<Int> {
        val selectedMapId = state.mapState.selectedMap
        // getValue throws when the selected map has no entry in foundLocations.
        return state.userState.foundLocations.getValue(selectedMapId)
    }

    fun getNoteById(state: AppState, noteId: String): Note {
        // Throws NoSuchElementException when no note has this id.
        return state.userState.notes.first { it.id == noteId }
    }

    fun getNotesForCurrentUser(state: AppState): List<Note> {
        val selectedMapId = state.mapState.selectedMap
        return state.userState.notes.filter { it.mapId == selectedMapId }
    }

    fun countFoundLocations(state: AppState) : Int {
        return state.userState.foundLocations.values.sumOf { it.size }
    }

    fun isLocationFound(state: AppState, locationId: Int) : Boolean {
        return getFoundLocationsForCurrentUser(state).contains(locationId)
    }
}
