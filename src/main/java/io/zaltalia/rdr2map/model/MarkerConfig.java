package io.zaltalia.rdr2map.model;

/**
 * One marker's rectangle in the marker sprite, in pixels. A plain Java class, so a plain
 * {@code Moshi.Builder().build()} can read it.
 */
public class MarkerConfig {
    public int x;
    public int y;
    public int width;
    public int height;
}
