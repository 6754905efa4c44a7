/*
 * Immutable per-user store state. Found location ids are grouped under map id keys, and pins and
 * routes default to empty.
 */
package io.zaltalia.rdr2map.data.store

import io.zaltalia.rdr2map.model.Note
import io.zaltalia.rdr2map.model.Preset
import io.zaltalia.rdr2map.model.User

data class UserState(
    val user: User?,
    val foundLocations: Map<Int, Set<Int>>,
    val trackedCategories: Set<Int>,
    val notes: List<Note>,
    val presets: List<Preset>,
    val pinnedLocations: Set<Int> = emptySet(),
    val routes: List<List<Int>> = emptyList()
)
