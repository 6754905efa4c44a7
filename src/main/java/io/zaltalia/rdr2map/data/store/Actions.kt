/*
 * Declares the actions dispatched to the app store. UserAction covers the user's data and
 * MapAction switches maps. StoreActions holds the display toggles and the tag filters, which
 * reduceMap handles.
 */
package io.zaltalia.rdr2map.data.store

import io.zaltalia.rdr2map.model.GameConfig
import io.zaltalia.rdr2map.model.Note
import io.zaltalia.rdr2map.model.Preset
import io.zaltalia.rdr2map.model.User

sealed class UserAction {
    data class ToggleLocation(val locationId: Int, val found: Boolean) : UserAction()
    data class RemoveCheckedLocations(val locationIds: Collection<Int>) : UserAction()
    data class AddFavorite(val categoryId: Int) : UserAction()
    data class RemoveFavorite(val categoryId: Int) : UserAction()
    data class AddNote(val note: Note) : UserAction()
    data class UpdateNote(val note: Note) : UserAction()
    data class DeleteNote(val note: Note) : UserAction()
    data class AddPreset(val preset: Preset) : UserAction()
    data class DeletePreset(val presetId: Int) : UserAction()
    /**
     * UserManager sends this with the loaded user, or with null when the user is signed out.
     */
    data class UserLoaded(val user: User?) : UserAction()
}

sealed class MapAction {
    /**
     * reduceMap sets selectedMap to mapConfig.id and replaces currentMapLocations with that map's
     * locations.
     */
    data class SelectMap(val mapConfig: GameConfig) : MapAction()
}

class StoreActions {
    /**
     * reduceMap copies visible into MapState.isShowingFoundLocations.
     */
    data class ToggleFoundAction(private val visible: Boolean) {
        fun isVisible() = visible
    }

    /**
     * reduceMap copies open into MapState.isShowingNotes.
     */
    data class ToggleNotesAction(private val open: Boolean) {
        fun isOpen() = open
    }

    /** filters holds the chosen tag keyed by category id; stars the categories it applies to. */
    data class SetFilters(private val filters: Map<Int, Int>, private val stars: Set<Int>) {
        fun filters() = filters
        fun stars() = stars
    }
}
