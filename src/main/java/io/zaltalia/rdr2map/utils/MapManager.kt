package io.zaltalia.rdr2map.utils

import io.zaltalia.rdr2map.model.GameConfig
import io.zaltalia.rdr2map.model.Location
import io.zaltalia.rdr2map.model.Note

/**
 * Draws the store's state on the map: markers for the locations and notes, and the zones.
 */
abstract class MapManager {

    /** The notes drawn as pins: the signed-in user's notes on the selected map, from the store. */
    class UserCache {
        var notes: List<Note> = emptyList()

        fun clear() {
            notes = emptyList()
        }
    }

    var current: GameConfig? = null
    val userCache = UserCache()

    abstract fun isMapReady(): Boolean
    abstract fun reload()
    abstract fun toggleLocation(locationId: Int, found: Boolean)
    abstract fun removeCheckedLocations(locationIds: Collection<Int>)
    abstract fun toggleFoundLocations(visible: Boolean)
    abstract fun toggleNotes(visible: Boolean)
    abstract fun addNote(note: Note)
    abstract fun updateNote(note: Note)
    abstract fun deleteNote(note: Note)
    abstract fun selectMap(mapId: Int)
    abstract fun setFilters(locationIds: Collection<Int>, exclude: Boolean)
    abstract fun selectLocation(locationId: Int)
    abstract fun setClusteringEnabled(enabled: Boolean)
    abstract fun addLocations(locations: ArrayList<Location>, replace: Boolean)
    abstract fun showLocations(locations: ArrayList<Location>)

    companion object {
        val instance: MapManager = GoogleMapManager()

        fun isReady(): Boolean = instance.isMapReady()

        fun setCurrent(config: GameConfig) {
            instance.current = config
        }

        fun getUserCache(): UserCache = instance.userCache
    }
}
