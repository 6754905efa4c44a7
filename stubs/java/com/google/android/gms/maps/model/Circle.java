// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.Circle (the SDK is not served here).
// The app only tags one (utils/GoogleMapsExtensions.kt); it never adds one to the map.
package com.google.android.gms.maps.model;

public final class Circle {
    private Object tag;

    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
}
