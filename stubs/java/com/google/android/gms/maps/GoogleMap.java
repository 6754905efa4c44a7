// Stand-in for the Google Maps SDK class com.google.android.gms.maps.GoogleMap (the SDK is not served here).
// A renderer stand-in: it keeps what the app adds, holds the camera, and calls the app's listeners; it draws nothing.
// Test helpers (not in the SDK) act like a user: clickMarker, and the live lists.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapObject;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        /** True when the app handled the click; false lets the map centre the marker and show its info window. */
        boolean onMarkerClick(Marker marker);
    }

    /** When the view is not laid out yet, the camera maths takes it as this many dp square. */
    private static final int UNLAID_SIZE_DP = 256;
    /** The zoom range of the SDK's default map. */
    private static final float MIN_ZOOM = 2f, MAX_ZOOM = 21f;

    private final View view;
    private final List<MapObject> objects = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private float maxZoom = MAX_ZOOM;

    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener markerClickListener;
    private Marker infoWindowMarker;
    private View infoWindowView;

    /** The map shown in the given view (SupportMapFragment makes one); the view gives context and size. */
    public GoogleMap(View view) {
        this.view = view;
    }

    // ---- what the app adds

    public Marker addMarker(MarkerOptions options) {
        return add(new Marker(options, this));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return add(new Polygon(options, this));
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        return add(new TileOverlay(options, this));
    }

    private <T extends MapObject> T add(T object) {
        objects.add(object);
        return object;
    }

    /** Called by MapObject.remove(). */
    public void removeObject(MapObject object) {
        if (object == infoWindowMarker) {
            infoWindowMarker = null;
            infoWindowView = null;
        }
        objects.remove(object);
    }

    // ---- listeners

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

    // ---- camera

    public CameraPosition getCameraPosition() { return camera; }

    /** The camera zooms in no further than this (the default range's top at most). */
    public void setMaxZoomPreference(float maxZoomPreference) { maxZoom = Math.min(MAX_ZOOM, maxZoomPreference); }

    /** Moves at once. */
    public void moveCamera(CameraUpdate update) {
        CameraPosition position = update.move.apply(camera, this);
        float zoom = Math.max(MIN_ZOOM, Math.min(maxZoom, position.zoom));
        camera = zoom == position.zoom ? position : new CameraPosition(position.target, zoom);
    }

    /** No frames are drawn, so this ends where moveCamera would. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        double world = 256 * Math.pow(2, camera.zoom);
        double halfWidth = widthPx() / density() / world / 2, halfHeight = heightPx() / density() / world / 2;
        double x = mercatorX(camera.target.longitude), y = mercatorY(camera.target.latitude);
        LatLng southwest = new LatLng(latitudeOf(Math.min(1, y + halfHeight)), longitudeOf(Math.max(0, x - halfWidth)));
        LatLng northeast = new LatLng(latitudeOf(Math.max(0, y - halfHeight)), longitudeOf(Math.min(1, x + halfWidth)));
        return new Projection(new VisibleRegion(new LatLngBounds(southwest, northeast)));
    }

    float density() { return view.getResources().getDisplayMetrics().density; }
    int widthPx() { return view.getWidth() > 0 ? view.getWidth() : Math.round(UNLAID_SIZE_DP * density()); }
    int heightPx() { return view.getHeight() > 0 ? view.getHeight() : Math.round(UNLAID_SIZE_DP * density()); }

    // Web Mercator: the world is the unit square, x from longitude -180..180, y from latitude 85..-85.
    static double mercatorX(double longitude) { return (longitude + 180) / 360; }
    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
    static double longitudeOf(double x) { return x * 360 - 180; }
    static double latitudeOf(double y) { return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))); }

    // ---- info window

    /** Shows the adapter's window for the marker, else its contents (the SDK's default window is not made here). */
    private void showInfoWindow(Marker marker) {
        infoWindowMarker = marker;
        infoWindowView = infoWindowAdapter.getInfoWindow(marker);
        if (infoWindowView == null) infoWindowView = infoWindowAdapter.getInfoContents(marker);
    }

    /** Test helper: the view the shown info window uses, or null. */
    public View getInfoWindowView() { return infoWindowView; }

    // ---- test helpers acting as the user

    /**
     * A tap on a visible marker of this map: the click listener runs; unless it returns true, the camera centres the
     * marker and its info window is shown through the adapter.
     */
    public void clickMarker(Marker marker) {
        if (!objects.contains(marker) || !marker.isVisible()) throw new IllegalStateException("marker is not shown on this map");
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
        moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        showInfoWindow(marker);
    }

    /** Markers on the map now, in the order added. */
    public List<Marker> getMarkers() { return live(Marker.class); }
    public List<Polygon> getPolygons() { return live(Polygon.class); }
    public List<TileOverlay> getTileOverlays() { return live(TileOverlay.class); }

    private <T> List<T> live(Class<T> type) {
        List<T> result = new ArrayList<>();
        for (MapObject object : objects) if (type.isInstance(object)) result.add(type.cast(object));
        return result;
    }
}
