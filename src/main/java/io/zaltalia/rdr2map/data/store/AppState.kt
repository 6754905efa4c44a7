package io.zaltalia.rdr2map.data.store

import io.zaltalia.rdr2map.model.GameConfig
import io.zaltalia.rdr2map.model.GameData

/**
 * The whole app state: the loaded game with its map configs, the map and filter state, and the
 * user's state.
 */
data class AppState(
    val configState: ConfigState,
    val mapState: MapState,
    val userState: UserState
)

data class ConfigState(
    val gameData: GameData,
    val configs: List<GameConfig>
)
