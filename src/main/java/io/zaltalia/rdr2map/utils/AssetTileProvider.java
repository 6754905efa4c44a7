/*
 * Serves map tiles to a Google Maps tile overlay from PNG files bundled in the app's assets.
 * getTile checks x and y against the per-zoom maxima in ZOOM_BOUNDS. If they are in range,
 * loadTile reads the asset that openTileStream opens into a byte array, which is wrapped in a 256
 * by 256 Tile. Out-of-range coordinates and failed reads both yield blankTile, which the
 * constructor builds from the zoom 0 tile at 0,0.
 */
package io.zaltalia.rdr2map.utils;

import android.content.res.AssetManager;
import android.util.SparseArray;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

public class AssetTileProvider implements TileProvider {

    public static final int TILE_WIDTH = 256;
    public static final int TILE_HEIGHT = 256;
    public static final int BUFFER_SIZE = 16384;
    public static final int DEFAULT_MODE = 1;

    // Highest tile x/y index available at each zoom level.
    public static SparseArray<TileBounds> ZOOM_BOUNDS = new SparseArray<TileBounds>() {{
        // Each zoom level z is a square grid with 2^z tiles per side, so the largest index is 2^z
        // - 1; for example, zoom 3 has 8 tiles per side, indices 0 to 7.
        put(0, new TileBounds(0, 0));
        put(1, new TileBounds(1, 1));
        put(2, new TileBounds(3, 3));
        put(3, new TileBounds(7, 7));
    }};

    public AssetManager assets;
    public int mode;
    public Tile blankTile;

    public AssetTileProvider(AssetManager assets, int mode) {
        this.assets = assets;
        this.mode = mode;
        // Runs after assets is assigned, because loadTile reaches it through openTileStream. If
        // the zoom 0 asset cannot be read, the blank tile is built with null bytes.
        blankTile = new Tile(TILE_WIDTH, TILE_HEIGHT, loadTile(0, 0, 0));
    }

    public final byte[] loadTile(int x, int y, int z) {
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        byte[] bytes = null;
        try {
            is = this.openTileStream(x, y, z);

            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int length;

            // read returns -1 only at end of stream, so this copies chunks of up to BUFFER_SIZE
            // bytes until the whole asset is in baos.
            while((length = is.read(buffer, 0, buffer.length)) != -1) {
                baos.write(buffer, 0, length);
            }

            baos.flush();
            bytes = baos.toByteArray();
        } catch (Exception e) {
            // Any failure, such as a missing asset, is logged and leaves bytes null, which getTile
            // turns into blankTile.
            Timber.e(e, null);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) { }
            }

            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception ignored) { }
            }
        }
        return bytes;
    }

    public InputStream openTileStream(int x, int y, int z) throws IOException {
        if (mode != DEFAULT_MODE) {
            // For example, z 2, x 3, y 1 opens "tiles/2-3_1.png".
            return assets.open("tiles/" + z + "-" + x + "_" + y + ".png");
        }
        return assets.open("tiles/" + z + "-" + x + "_" + y + ".png");
    }

    @Override
    public Tile getTile(int x, int y, int z) {
        if (isTileInBounds(x, y, z)) {
            byte[] bytes = loadTile(x, y, z);

            if (bytes == null) {
                return blankTile;
            } else {
                return new Tile(TILE_WIDTH, TILE_HEIGHT, bytes);
            }
        } else {
            return blankTile;
        }
    }

    public boolean isTileInBounds(int x, int y, int z) {
        // z must be a key of ZOOM_BOUNDS (0 to 3). Both limits are inclusive: at zoom 1, x 1
        // passes and x 2 returns false.
        return x <= ZOOM_BOUNDS.get(z).maxX && y <= ZOOM_BOUNDS.get(z).maxY;
    }

    /**
     * Holds the inclusive largest tile column and row for one zoom level.
     */
    public static class TileBounds {
        public int maxX;
        public int maxY;

        public TileBounds(int maxX, int maxY) {
            this.maxX = maxX;
            this.maxY = maxY;
        }
    }
}
