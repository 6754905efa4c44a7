package io.zaltalia.rdr2map.data.store

import android.util.SparseArray
import io.zaltalia.rdr2map.model.Category
import io.zaltalia.rdr2map.model.CategoryGroup
import io.zaltalia.rdr2map.model.Location
import io.zaltalia.rdr2map.model.Region

/**
 * Map data and filter state.
 */
data class MapState(
    val selectedMap: Int,
    val mapGroups: Map<Int, List<CategoryGroup>>,
    val mapCategories: Map<Int, List<Category>>,
    val mapLocations: Map<Int, List<Location>>,
    val mapRegions: Map<Int, List<Region>?>,
    val isShowingNotes: Boolean,
    val isShowingFoundLocations: Boolean,
    val locationEntities: SparseArray<Location>,
    val categoryEntities: Map<Int, SparseArray<Category>>,
    val categoryGroupEntities: Map<Int, SparseArray<CategoryGroup>>,
    val currentMapLocations: List<Location>,
    val excludedLocations: Set<Int>,
    /** Keyed by category id. */
    val excludedLocationCounts: Map<Int, Int>,
    /** Tag id keyed by category id. */
    val tagFilters: Map<Int, Int>
)
