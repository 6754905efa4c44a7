package io.zaltalia.rdr2map.ui.adapter

/** The row below the progress rows that chooses which categories are tracked. */
object CategorySort : AdapterItem()
