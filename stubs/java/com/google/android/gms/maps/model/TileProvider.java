// Stand-in for the Google Maps SDK interface com.google.android.gms.maps.model.TileProvider (the SDK is not served here).
package com.google.android.gms.maps.model;

public interface TileProvider {
    Tile getTile(int x, int y, int zoom);
}
