// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.TileOverlay (the SDK is not served here).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class TileOverlay extends MapObject {
    private final TileProvider tileProvider;

    /** Made by GoogleMap.addTileOverlay. */
    public TileOverlay(String id, TileOverlayOptions options, GoogleMap map) {
        super(id, map, options.isVisible(), options.getZIndex());
        if (options.getTileProvider() == null) throw new IllegalArgumentException("no tile provider in tile overlay options");
        tileProvider = options.getTileProvider();
    }

    /** Test/drawing helper: the tile the overlay draws at (x, y, zoom), fetched through its provider. */
    public Tile getTile(int x, int y, int zoom) {
        return tileProvider.getTile(x, y, zoom);
    }

    public TileProvider getTileProvider() { return tileProvider; }
}
