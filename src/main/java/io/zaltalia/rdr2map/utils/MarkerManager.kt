package io.zaltalia.rdr2map.utils

import com.google.android.gms.maps.model.Marker

/** The location markers on the map, by location id. */
class MarkerManager {
    val markers = HashMap<Int, Marker>()

    fun markerFor(locationId: Int): Marker? = markers[locationId]

    fun clear() {
        markers.values.forEach { it.remove() }
        markers.clear()
    }
}
