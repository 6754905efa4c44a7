// Stand-in (Google Maps SDK): common part of the things a GoogleMap keeps (Marker, Polygon, Polyline, Circle,
// TileOverlay): id, tag, visibility, z-index and removal. The real SDK has no such public class.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public abstract class MapObject {
    private final String id;
    protected GoogleMap map;
    private Object tag;
    private boolean visible;
    private float zIndex;

    protected MapObject(String id, GoogleMap map, boolean visible, float zIndex) {
        this.id = id;
        this.map = map;
        this.visible = visible;
        this.zIndex = zIndex;
    }

    public String getId() { return id; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }

    /** Takes the object off its map; a removed object stays readable but is no longer drawn or listed. */
    public void remove() {
        if (map != null) {
            GoogleMap owner = map;
            map = null;
            owner.removeObject(this);
        }
    }

    /** True while the object is on a map (test helper). */
    public boolean isOnMap() { return map != null; }

    /** Called by GoogleMap.clear(). */
    public void detach() { map = null; }
}
