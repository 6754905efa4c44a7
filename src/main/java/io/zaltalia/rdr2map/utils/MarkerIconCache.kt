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
            val id = category.idValue
            if (!markerIconCache.containsKey(id)) {
                // This always loads from the local icon file, whatever useLocalAssets says, unlike
                // getIconPath.
                val bitmapDescriptor = BitmapDescriptorFactory.fromPath(
                    LoadGameAssetsUseCase
                        .getIconFile(category).absolutePath)
                markerIconCache[id] = bitmapDescriptor
                return bitmapDescriptor
            }
            return markerIconCache[id]
        }

        // Uses the local icon file when local assets are enabled, otherwise the remote location.
        fun getIconPath(category: Category): String {
            if (AppSettings.getInstance().useLocalAssets()) {
                return LoadGameAssetsUseCase
                    .getIconFile(category).absolutePath
            }
            return LoadGameAssetsUseCase
                .getIconUrl(category)
        }
    }
}
