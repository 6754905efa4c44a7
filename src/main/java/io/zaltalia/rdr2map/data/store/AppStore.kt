/*
 * Holds the single Redux store that the app reads and dispatches to; it is created once the game
 * data has loaded. loadDataAction indexes every map's groups, categories, locations and regions,
 * both by map id and by entity id. It then builds one reducer from reduceMap and the UserModule
 * reducer and installs MapMiddleware and AnalyticsMiddleware.
 */
package io.zaltalia.rdr2map.data.store

import android.util.SparseArray
import io.zaltalia.rdr2map.model.GameConfig
import io.zaltalia.rdr2map.model.GameData
import io.zaltalia.rdr2map.model.Location
import redux.api.Reducer
import redux.api.Store
import redux.createStore

/**
 * Null until loadDataAction runs. A later run replaces the store, and anything still holding the
 * old store keeps using the old one.
 */
private var store: Store<AppState>? = null

/** The app's store; loadDataAction creates it, so this throws before the game is loaded. */
fun appStore(): Store<AppState> = store!!

/**
 * Lets code that can run before the game loads, such as UserManager, skip dispatching.
 */
fun isStoreReady(): Boolean = store != null

/**
 * Returns the action that builds the store from the loaded game: every map's groups, categories,
 * locations and regions, with [selectedMap] selected.
 */
fun loadDataAction(): (GameData, List<GameConfig>, Int) -> Unit = { data, configs, selectedMap ->
    val maps = data.maps
    val categories = maps.associate { map -> map.idValue to map.groups.flatMap { it.categories } }
    val locations = categories.mapValues { (_, list) -> list.flatMap { it.locations } }
    val locationEntities = SparseArray<Location>()
    locations.values.flatten().forEach { locationEntities.put(it.id, it) }
    val mapState = MapState(
        selectedMap = selectedMap,
        mapGroups = maps.associate { it.idValue to it.groups },
        mapCategories = categories,
        mapLocations = locations,
        mapRegions = maps.associate { it.idValue to it.regions },
        isShowingNotes = true,
        isShowingFoundLocations = true,
        locationEntities = locationEntities,
        categoryEntities = categories.mapValues { (_, list) -> sparseArrayOf(list) { it.id } },
        categoryGroupEntities = maps.associate { map -> map.idValue to sparseArrayOf(map.groups) { it.id } },
        currentMapLocations = locations[selectedMap] ?: emptyList(),
        excludedLocations = emptySet(),
        excludedLocationCounts = emptyMap(),
        tagFilters = emptyMap()
    )
    val userModule = UserModule(data, mapState)
    val reducer = Reducer<AppState> { state, action ->
        state.copy(mapState = reduceMap(state.mapState, action), userState = userModule.reduce(state.userState, action))
    }
    store = createStore(reducer, AppState(ConfigState(data, configs), mapState, userModule.initialState()),
        MapMiddleware(), AnalyticsMiddleware())
}

/**
 * Indexes items by key. On a duplicate key the later item wins, because SparseArray.put
 * overwrites.
 */
private fun <T> sparseArrayOf(items: List<T>, key: (T) -> Int) =
    SparseArray<T>().apply { items.forEach { put(key(it), it) } }

/**
 * Handles the map actions and returns the state unchanged for every other action, including user
 * actions. For SetFilters, only the selected map's locations are tested. For example, with stars
 * {5} and filters {5→2}, a location of category 5 tagged [2, 3] is excluded. A location of
 * category 5 tagged [3] is kept, and so is one of category 6.
 */
private fun reduceMap(state: MapState, action: Any): MapState = when (action) {
    is MapAction.SelectMap -> state.copy(
        selectedMap = action.mapConfig.id,
        currentMapLocations = state.mapLocations[action.mapConfig.id] ?: emptyList()
    )
    is StoreActions.ToggleFoundAction -> state.copy(isShowingFoundLocations = action.isVisible())
    is StoreActions.ToggleNotesAction -> state.copy(isShowingNotes = action.isOpen())
    is StoreActions.SetFilters -> {
        // The same rule MapMiddleware applies to the markers: a location of a starred category
        // that carries the tag chosen for that category is excluded.
        val excluded = state.currentMapLocations.filter { location ->
            location.categoryId in action.stars() && action.filters()[location.categoryId] in location.tags
        }
        // excludedLocationCounts maps each category id to how many of its locations are excluded;
        // the example above gives {5: 1}.
        state.copy(
            tagFilters = action.filters(),
            excludedLocations = excluded.map { it.id }.toSet(),
            excludedLocationCounts = excluded.groupingBy { it.categoryId }.eachCount()
        )
    }
    else -> state
}
