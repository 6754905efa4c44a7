/*
 * Turns an incoming URI into a DeepLink variant, using the configuration held in the app store. A
 * link under the remote config base URL is matched to a map collection, with the selected
 * collection tried first. Its query parameters then decide between a location link, a region link
 * or a plain map link. Other links become NwdbLink or UnknownDeepLink, and any exception during
 * parsing yields null.
 */
package io.zaltalia.rdr2map.utils

import android.net.Uri
import io.zaltalia.rdr2map.data.store.ConfigSelectors
import io.zaltalia.rdr2map.data.store.appStore
import timber.log.Timber

class DeepLinkParser {

    fun parse(uri: Uri): DeepLink? {
        try {
            val uriString = uri.toString()
            val state = appStore().state
            if (uriString.startsWith(state.configState.gameData.remoteGameConfig.baseUrl)) {
                val selection = ConfigSelectors.findSelectedCollection(state)
                val map =
                    when {
                        // The selected collection is tested first, so it wins over any other
                        // config whose URL is also a prefix. The identity check on selection below
                        // relies on this object being returned as is.
                        uriString.startsWith(selection.url) -> selection
                        else -> state.configState.configs.find { uriString.startsWith(it.url) }
                    }

                if (map == null) {
                    Timber.w("Couldn't find map for deep link: $uriString")
                    // The base URL matched but no collection URL is a prefix of the link.
                    return null
                }

                val locationIds = uri.getQueryParameter("locationIds")
                val regions = uri.getQueryParameter("regions")
                // locationIds takes priority over regions when both are present.
                return when {
                    locationIds != null -> {
                        // Every entry is converted before the first is taken, so only the first id
                        // is used and any non-numeric entry throws. For example "12,34" gives 12,
                        // but "12,x" or an empty value ends in the catch below and returns null.
                        locationIds
                            .split(",")
                            .map { it.toInt() }
                            .firstOrNull()
                            ?.let { locationId ->
                                if (selection === map) {
                                    LocationDeepLink(locationId = locationId)
                                } else {
                                    OtherMapLocationDeepLink(
                                        locationId = locationId,
                                        mapCollectionId = map.id,
                                    )
                                }
                            }
                    }
                    regions != null -> {
                        regions
                            .split(",")
                            .map { it.toInt() }
                            .firstOrNull()
                            ?.let { regionId ->
                                if (selection === map) {
                                    RegionDeepLink(regionId = regionId)
                                } else {
                                    OtherMapRegionDeepLink(
                                        regionId = regionId,
                                        mapCollectionId = map.id,
                                    )
                                }
                            }
                    }
                    else -> {
                        // With neither query parameter, the link only opens the matched
                        // collection.
                        MapDeepLink(mapCollectionId = map.id)
                    }
                }
            } else if (uriString.startsWith("https://nwdb")) {
                return NwdbLink(uri)
            } else {
                return UnknownDeepLink(uri)
            }
        } catch (e: Throwable) {
            Timber.e(e)
            return null
        }
    }
}
