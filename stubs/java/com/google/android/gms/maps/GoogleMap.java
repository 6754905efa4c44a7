// Stand-in for the Google Maps SDK class com.google.android.gms.maps.GoogleMap (the SDK is not served here).
// A renderer stand-in: it keeps what the app adds, holds the camera, and calls the app's listeners; it draws nothing.
// Test helpers (not in the SDK) act like a user: clickMarker, clickInfoWindow, clickMap, and the live lists.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapObject;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        /** True when the app handled the click; false lets the map centre the marker and show its info window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    /** When the view is not laid out yet, the camera maths takes it as this many dp square. */
    private static final int UNLAID_SIZE_DP = 256;

    private final View view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<MapObject> objects = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private int nextId;
    private int mapType = MAP_TYPE_NORMAL;
    private float minZoom = 2f, maxZoom = 21f;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private boolean cameraIdlePending;

    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;
    private OnCameraIdleListener cameraIdleListener;
    private Marker infoWindowMarker;
    private View infoWindowView;

    /** The map shown in the given view (SupportMapFragment makes one); the view gives context and size. */
    public GoogleMap(View view) {
        this.view = view;
    }

    // ---- what the app adds

    public Marker addMarker(MarkerOptions options) {
        return add(new Marker("m" + nextId++, options, this));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return add(new Polygon("pg" + nextId++, options, this));
    }

    public Polyline addPolyline(PolylineOptions options) {
        return add(new Polyline("pl" + nextId++, options, this));
    }

    public Circle addCircle(CircleOptions options) {
        return add(new Circle("ci" + nextId++, options, this));
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        return add(new TileOverlay("to" + nextId++, options, this));
    }

    private <T extends MapObject> T add(T object) {
        objects.add(object);
        return object;
    }

    /** Removes every marker, shape and overlay. */
    public void clear() {
        hideInfoWindow();
        for (MapObject object : objects) object.detach();
        objects.clear();
    }

    /** Called by MapObject.remove(). */
    public void removeObject(MapObject object) {
        if (object == infoWindowMarker) hideInfoWindow();
        objects.remove(object);
    }

    // ---- settings and listeners

    public void setMapType(int type) { mapType = type; }
    public int getMapType() { return mapType; }
    public UiSettings getUiSettings() { return uiSettings; }

    public void setMinZoomPreference(float zoom) {
        minZoom = zoom;
        if (maxZoom < minZoom) maxZoom = minZoom;
        camera = clamp(camera);
    }

    public void setMaxZoomPreference(float zoom) {
        maxZoom = zoom;
        if (minZoom > maxZoom) minZoom = maxZoom;
        camera = clamp(camera);
    }

    /** Test helpers. */
    public float getMinZoomPreference() { return minZoom; }
    public float getMaxZoomPreference() { return maxZoom; }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { infoWindowClickListener = listener; }
    public void setOnMapClickListener(OnMapClickListener listener) { mapClickListener = listener; }
    public void setOnCameraIdleListener(OnCameraIdleListener listener) { cameraIdleListener = listener; }

    // ---- camera

    public CameraPosition getCameraPosition() { return camera; }

    /** Moves at once; the camera idle listener is called from the main looper afterwards. */
    public void moveCamera(CameraUpdate update) {
        camera = clamp(update.move.apply(camera, this));
        scheduleCameraIdle();
    }

    /** No frames are drawn, so this ends where moveCamera would. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        double world = 256 * Math.pow(2, camera.zoom);
        double halfWidth = widthPx() / density() / world / 2, halfHeight = heightPx() / density() / world / 2;
        double x = mercatorX(camera.target.longitude), y = mercatorY(camera.target.latitude);
        double maxX = 1 - 1e-9; // x = 1 is longitude 180, which LatLng wraps to -180
        LatLng southwest = new LatLng(latitudeOf(Math.min(1, y + halfHeight)), longitudeOf(Math.max(0, x - halfWidth)));
        LatLng northeast = new LatLng(latitudeOf(Math.max(0, y - halfHeight)), longitudeOf(Math.min(maxX, x + halfWidth)));
        return new Projection(new VisibleRegion(new LatLngBounds(southwest, northeast)));
    }

    private CameraPosition clamp(CameraPosition position) {
        float zoom = Math.max(minZoom, Math.min(maxZoom, position.zoom));
        return zoom == position.zoom ? position : new CameraPosition(position.target, zoom);
    }

    void scheduleCameraIdle() {
        if (cameraIdlePending) return;
        cameraIdlePending = true;
        mainHandler.post(() -> {
            cameraIdlePending = false;
            if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
        });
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

    /** Called by Marker.showInfoWindow(): asks the adapter for the window, else shows title and snippet. */
    public void showInfoWindow(Marker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null) {
            if (marker.getTitle() == null) return; // the SDK shows no default window without a title
            TextView text = new TextView(view.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        infoWindowMarker = marker;
        infoWindowView = window;
    }

    /** Called by Marker.hideInfoWindow(). */
    public void hideInfoWindow() {
        infoWindowMarker = null;
        infoWindowView = null;
    }

    /** The marker whose info window is shown, or null. */
    public Marker getInfoWindowMarker() { return infoWindowMarker; }

    /** Test helper: the view the shown info window uses (the adapter's or the default one), or null. */
    public View getInfoWindowView() { return infoWindowView; }

    // ---- test helpers acting as the user

    /**
     * A tap on a visible marker of this map: the click listener runs; unless it returns true, the camera centres the
     * marker and its info window is shown through the adapter.
     */
    public void clickMarker(Marker marker) {
        if (!objects.contains(marker) || !marker.isVisible()) {
            throw new IllegalStateException("marker is not shown on this map: " + marker);
        }
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
        moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        marker.showInfoWindow();
    }

    /** A tap on the shown info window. */
    public void clickInfoWindow() {
        if (infoWindowMarker == null) throw new IllegalStateException("no info window is shown");
        if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
    }

    /** A tap on the map away from markers: closes the info window, then calls the map click listener. */
    public void clickMap(LatLng point) {
        hideInfoWindow();
        if (mapClickListener != null) mapClickListener.onMapClick(point);
    }

    /** Markers on the map now, in the order added. */
    public List<Marker> getMarkers() { return live(Marker.class); }
    public List<Polygon> getPolygons() { return live(Polygon.class); }
    public List<Polyline> getPolylines() { return live(Polyline.class); }
    public List<Circle> getCircles() { return live(Circle.class); }
    public List<TileOverlay> getTileOverlays() { return live(TileOverlay.class); }

    private <T> List<T> live(Class<T> type) {
        List<T> result = new ArrayList<>();
        for (MapObject object : objects) if (type.isInstance(object)) result.add(type.cast(object));
        return result;
    }
}
