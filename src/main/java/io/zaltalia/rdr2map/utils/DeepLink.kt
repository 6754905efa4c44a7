package io.zaltalia.rdr2map.utils

import android.net.Uri

/**
 * What a link into the app asks for; DeepLinkParser makes one from a link's URI.
 */
sealed class DeepLink

/** A location on the map that is already selected. */
data class LocationDeepLink(val locationId: Int) : DeepLink()

/** A location on another map of the game, which has to be selected first. */
data class OtherMapLocationDeepLink(val locationId: Int, val mapCollectionId: Int) : DeepLink()

/** A region on the map that is already selected. */
data class RegionDeepLink(val regionId: Int) : DeepLink()

/** A region on another map of the game. */
data class OtherMapRegionDeepLink(val regionId: Int, val mapCollectionId: Int) : DeepLink()

/** A map of the game, with no location or region. */
data class MapDeepLink(val mapCollectionId: Int) : DeepLink()

/** A link to the nwdb site, which is opened outside the app. */
data class NwdbLink(val uri: Uri) : DeepLink()

/** A link the app doesn't know. */
data class UnknownDeepLink(val uri: Uri) : DeepLink()
