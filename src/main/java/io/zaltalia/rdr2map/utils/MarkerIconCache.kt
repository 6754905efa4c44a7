package io.zaltalia.rdr2map.utils

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import io.zaltalia.rdr2map.AppSettings
import io.zaltalia.rdr2map.domain.LoadGameAssetsUseCase
import io.zaltalia.rdr2map.model.Category

class MarkerIconCache {
    companion object {
        /**
         * Keyed by category id; entries are added once per id and never removed, so a changed icon
         * file is not reread.
         */
        var markerIconCache = mutableMapOf<Int, BitmapDescriptor>()

        fun getMarkerIcon(category: Category): BitmapDescriptor? {
            val id = category.id
            if (!markerIconCache.containsKey(id)) {
                // This always loads the found icon file (with its fallbacks), whatever isIconsCached
                // says, unlike getIconPath.
                val bitmapDescriptor = BitmapDescriptorFactory.fromPath(
                    LoadGameAssetsUseCase
                        .findCategoryIcon(category).absolutePath)
                markerIconCache[id] = bitmapDescriptor
                return bitmapDescriptor
            }
            return markerIconCache[id]
        }

        // Uses the found icon (with fallbacks) when local assets are enabled, otherwise the
        // category's own path in the downloaded icon set.
        fun getIconPath(category: Category): String {
            if (AppSettings.get().isIconsCached) {
                return LoadGameAssetsUseCase
                    .findCategoryIcon(category).absolutePath
            }
            return LoadGameAssetsUseCase
                .getIconPath(category)
        }
    }
}
