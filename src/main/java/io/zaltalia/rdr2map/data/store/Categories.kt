package io.zaltalia.rdr2map.data.store

import io.zaltalia.rdr2map.model.Category

object Categories {

    /** The categories of the selected map, in group order. */
    fun categoryList(state: AppState): List<Category> =
        state.mapState.mapCategories[state.mapState.selectedMap] ?: emptyList()

    fun categoryById(state: AppState, id: Int): Category? =
        state.mapState.categoryEntities[state.mapState.selectedMap]?.get(id)
}
