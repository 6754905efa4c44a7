// Stand-in for the Google Maps SDK interface com.google.android.gms.maps.model.TileProvider (the SDK is not served here).
package com.google.android.gms.maps.model;

public interface TileProvider {
    /** Returned by a provider that has no tile for the given coordinates. */
    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);
}
