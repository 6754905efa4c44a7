/*
 * Looks up a GameConfig in the config state, either by a given id or by the currently selected map
 * id.
 */
package io.zaltalia.rdr2map.data.store

import io.zaltalia.rdr2map.model.GameConfig

object ConfigSelectors {

    fun findCollectionById(state: AppState, mapId: Int): GameConfig {
        // first throws if no config has this id.
        return state.configState.configs.first { it.id == mapId }
    }

    fun findSelectedCollection(state: AppState): GameConfig {
        val id = state.mapState.selectedMap
        return state.configState.configs.first { it.id == id }
    }
}
