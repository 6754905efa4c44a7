package io.zaltalia.rdr2map.ui.adapter

import io.zaltalia.rdr2map.model.Category

/** A tracked category of the map with how many of its locations the user found. */
data class CategoryProgressItem(val mapId: Int, val category: Category, val count: Int) : AdapterItem()
