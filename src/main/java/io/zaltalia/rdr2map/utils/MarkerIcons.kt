/*
 * Caches the file names in the markers and pins asset folders as static sets. loadIconSets must
 * run before getIconPath, or the lateinit sets throw on first access.
 */
package io.zaltalia.rdr2map.utils

import io.zaltalia.rdr2map.App
import io.zaltalia.rdr2map.model.Note
import java.io.IOException

/**
 * Holds the sets of marker and pin icon file names bundled in the assets.
 */
class MarkerIcons {
    companion object {
        lateinit var instance: MarkerIcons

        private lateinit var ICONS: HashSet<String>
        private lateinit var NOTE_ICONS: HashSet<String>

        fun getIconPath(note: Note): String {
            // A note's icon is used only if its file is among the bundled pins, otherwise a fixed
            // default pin is returned.
            return if (MarkerIcons.NOTE_ICONS.contains(note.iconFile)) {
                note.iconPath
            } else {
                "pins/pin-668f56.png"
            }
        }

        fun loadIconSets() {
            val assetManager = App.instance.assets
            ICONS = try {
                assetManager.list("markers")!!.toHashSet()
            } catch (e: IOException) {
                HashSet()
            }
            NOTE_ICONS = try {

                // An unreadable pins folder yields an empty set, so every note then gets the
                // default pin.
                assetManager.list("pins")!!.toHashSet()
            } catch (e: IOException) {
                HashSet()
            }
        }
    }
}
