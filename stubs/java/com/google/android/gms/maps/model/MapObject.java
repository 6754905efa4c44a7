// Stand-in (Google Maps SDK): common part of the things a GoogleMap keeps (Marker, Polygon, TileOverlay): tag,
// visibility and removal. The real SDK has no such public class.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public abstract class MapObject {
    private GoogleMap map;
    private Object tag;
    private boolean visible;

    protected MapObject(GoogleMap map, boolean visible) {
        this.map = map;
        this.visible = visible;
    }

    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }

    /** Takes the object off its map; a removed object stays readable but is no longer drawn or listed. */
    public void remove() {
        if (map != null) {
            GoogleMap owner = map;
            map = null;
            owner.removeObject(this);
        }
    }
}
