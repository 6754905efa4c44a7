// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.TileOverlay (the SDK is not served here).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class TileOverlay extends MapObject {
    private final TileProvider tileProvider;

    /** Made by GoogleMap.addTileOverlay. */
    public TileOverlay(TileOverlayOptions options, GoogleMap map) {
        super(map, true);
        tileProvider = options.getTileProvider();
    }

    /** Test/drawing helper: the tile the overlay draws at (x, y, zoom), fetched through its provider. */
    public Tile getTile(int x, int y, int zoom) {
        return tileProvider.getTile(x, y, zoom);
    }
}
