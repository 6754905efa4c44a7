/*
 * Maps search result ids to stored locations, keeping the order of the ids.
 */
package io.zaltalia.rdr2map.ui

import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.model.Location
import io.zaltalia.rdr2map.model.SearchResult

val searchResultLocations: (@ParameterName(name = "searchResult") SearchResult) -> ArrayList<Location> =
    { searchResult ->
        val state = appStore().state
        val locationsFromResults = ArrayList<Location>(searchResult.ids.size)
        val locations = state.mapState.locationEntities

        searchResult.ids.forEach { locationsById ->
            val location = locations[locationsById.toInt()]
            // A missing id is dropped: ids 5 and 9 with only 5 stored yield one location.
            location?.let {
                locationsFromResults.add(location)
            }
        }

        locationsFromResults
    }
