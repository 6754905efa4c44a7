/*
 * Draws the app's map state on a Google map. attach sets up tiles, the zoom limit and the info
 * window, then draws everything and loads extra zone polygons from assets. reload rebuilds the
 * location markers and the region zones from the store, and it redraws the notes. Location markers
 * are kept by id in the marker manager, so single locations can be refreshed without a full
 * reload. The excluded set is kept here as a filter that addLocationMarker checks. Calls made
 * before attach mostly return early, because map is null.
 */
package io.zaltalia.rdr2map.utils

import android.graphics.Color
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.TileOverlayOptions
import com.aungkyawpaing.geoshi.model.Feature
import com.aungkyawpaing.geoshi.model.Polygon as GeoJsonPolygon
import io.zaltalia.rdr2map.App
import io.zaltalia.rdr2map.data.store.Categories
import io.zaltalia.rdr2map.data.store.UserSelectors
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.domain.PolygonLoader
import io.zaltalia.rdr2map.model.Location
import io.zaltalia.rdr2map.model.Note
import io.zaltalia.rdr2map.model.Region
import timber.log.Timber

class GoogleMapManager : MapManager() {

    /**
     * The map is null until attach, and most drawing methods return early while it is.
     */
    var map: GoogleMap? = null
        private set
    var markerManager: MarkerManager? = null
        private set
    /**
     * Note markers are kept apart from location markers, so showNotes can replace them all without
     * touching locations.
     */
    private val noteMarkers = ArrayList<Marker>()
    /**
     * Region polygons of the selected map are removed and rebuilt on each reload.
     */
    private val zones = ArrayList<Polygon>()
    /** The polygons from the app's assets, which stay on the map through reloads. */
    private val assetZones = ArrayList<Polygon>()
    /**
     * Location ids hidden by the current filter. addLocationMarker skips them unless it is told to
     * draw always.
     */
    private var excluded: Set<Int> = emptySet()

    var zonesVisible = false
        set(value) {
            // Visibility is applied to the polygons already drawn; new ones take it from
            // zonesVisible when created.
            field = value
            (zones + assetZones).forEach { it.isVisible = value }
        }

    /** Takes over a map that is ready: tiles from the assets, the info window and the markers. */
    fun attach(map: GoogleMap) {
        this.map = map
        markerManager = MarkerManager()
        // Map tiles come from the app's assets through AssetTileProvider, instead of the default
        // Google map tiles.
        map.addTileOverlay(TileOverlayOptions().tileProvider(AssetTileProvider(App.instance.assets, AssetTileProvider.DEFAULT_MODE)))
        // The camera stays within the zoom levels the tiles have.
        map.setMaxZoomPreference(AssetTileProvider.ZOOM_BOUNDS.keyAt(AssetTileProvider.ZOOM_BOUNDS.size() - 1).toFloat())
        // Info windows are drawn by CustomInfoWindowAdapter.
        map.setInfoWindowAdapter(CustomInfoWindowAdapter())
        // Markers are drawn first, then the camera is moved to the start view.
        reload()
        resetCamera()
        assetZones.clear()
        // Each emitted data set adds a polygon for each of its features to assetZones, which
        // reload doesn't clear.
        PolygonLoader().observePolygons().subscribe({ data -> data.features.forEach { addZone(it, assetZones) } }, { Timber.e(it) })
    }

    override fun isMapReady() = map != null

    override fun reload() {
        // Before attach there is nothing to draw into, so a reload then is skipped.
        val map = map ?: return
        markerManager?.clear()
        zones.forEach { it.remove() }
        zones.clear()
        val state = appStore().state
        // Every location of the current map is offered, and addLocationMarker decides which to
        // draw.
        state.mapState.currentMapLocations.forEach { addLocationMarker(it) }
        (state.mapState.mapRegions[state.mapState.selectedMap] ?: emptyList<Region>())
            .forEach { region -> region.features?.firstOrNull()?.let { addZone(it, zones) } }
        // Notes are redrawn last, and showNotes also refreshes userCache.notes.
        showNotes()
    }

    private fun resetCamera() {
        // The start view is centred at 0,0 at zoom 1.
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(0.0, 0.0), 1f))
    }

    private fun addZone(feature: Feature, into: MutableList<Polygon>) {
        // Features that aren't polygons are skipped. Only the first ring, coordinates[0], is
        // drawn, so inner rings add no holes.
        val polygon = feature.geometry as? GeoJsonPolygon ?: return
        into.add(map!!.addPolygon(PolygonOptions()
            .addAll(polygon.coordinates[0].toLatLngList())
            .strokeColor(Color.WHITE)
            .fillColor(Color.argb(40, 255, 255, 255))
            .visible(zonesVisible)))
    }

    /** Draws the location if its category is visible, it isn't filtered out and, when found, found ones are shown. */
    private fun addLocationMarker(location: Location, always: Boolean = false) {
        // With always false, a found location is skipped while isShowingFoundLocations is false,
        // even if its category is visible. With always true, it is drawn anyway.
        val state = appStore().state
        val category = Categories.categoryById(state, location.categoryId) ?: return
        val found = UserSelectors.isLocationFound(state, location.id)
        if (!always && (!category.visible || location.id in excluded || (found && !state.mapState.isShowingFoundLocations))) return
        // Marker options are built once and kept on the location, so later redraws reuse them.
        if (location.markerOptions == null) location.buildMarker(category)
        val marker = map!!.addMarker(location.markerOptions!!)
        // The location id is set on the marker, so a marker can be matched back to its location.
        marker.setLocationId(location.id)
        // Found locations stay drawn but faded to FOUND_ALPHA (0.4); others are fully opaque.
        marker.alpha = if (found) FOUND_ALPHA else 1f
        // Markers are stored by location id, so refreshLocation can remove this one later.
        markerManager!!.markers[location.id] = marker
    }

    private fun refreshLocation(locationId: Int) {
        // Before the map is attached there is nothing drawn; attaching draws the current state.
        if (map == null) return
        // The old marker is removed first, so a location is never drawn twice.
        markerManager?.markers?.remove(locationId)?.remove()
        // A location that isn't in the store, or that belongs to another map, is only removed.
        appStore().state.mapState.locationEntities[locationId]?.let { location ->
            if (location.mapId == appStore().state.mapState.selectedMap) addLocationMarker(location)
        }
    }

    private fun showNotes() {
        val map = map ?: return
        noteMarkers.forEach { it.remove() }
        noteMarkers.clear()
        // The cache is updated even when notes are hidden, because the visibility check comes
        // after this.
        userCache.notes = UserSelectors.getNotesForCurrentUser(appStore().state)
        if (!appStore().state.mapState.isShowingNotes) return
        // Each note marker gets its own icon from MarkerIcons.getIconPath and carries its note.
        userCache.notes.forEach { note ->
            val marker = map.addMarker(MarkerOptions()
                .position(LatLng(note.latitude, note.longitude))
                .title(note.title)
                .snippet(note.description)
                .icon(BitmapDescriptorFactory.fromAsset(MarkerIcons.getIconPath(note))))
            marker.setNote(note)
            noteMarkers.add(marker)
        }
    }

    /**
     * The found argument isn't needed, because addLocationMarker reads the found state from the
     * store.
     */
    override fun toggleLocation(locationId: Int, found: Boolean) = refreshLocation(locationId)

    override fun removeCheckedLocations(locationIds: Collection<Int>) = locationIds.forEach { refreshLocation(it) }

    /**
     * Found markers can appear or disappear anywhere on the map, so everything is rebuilt.
     */
    override fun toggleFoundLocations(visible: Boolean) = reload()

    override fun toggleNotes(visible: Boolean) = showNotes()

    override fun addNote(note: Note) = showNotes()

    override fun updateNote(note: Note) = showNotes()

    override fun deleteNote(note: Note) = showNotes()

    /**
     * The map to draw is read from the store's selected map, which reload uses.
     */
    override fun selectMap(mapId: Int) {
        reload()
        resetCamera()
    }

    /**
     * If excluded is {1,2}, then setFilters([2,3], true) refreshes 1, 2 and 3 and leaves excluded
     * as {2,3}, so 1 reappears. setFilters([2], false) with {1,2} refreshes 1 and 2 and leaves
     * excluded as {1}.
     */
    override fun setFilters(locationIds: Collection<Int>, exclude: Boolean) {
        val changed = excluded + locationIds
        // Excluding sets the filter anew; including lifts it from the given locations.
        excluded = if (exclude) locationIds.toSet() else excluded - locationIds.toSet()
        changed.forEach { refreshLocation(it) }
    }

    override fun selectLocation(locationId: Int) {
        // Unknown ids are ignored, and the camera animates to the location at zoom level 3.
        val location = appStore().state.mapState.locationEntities[locationId] ?: return
        map?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), SELECTED_ZOOM))
    }

    /**
     * The body is empty, so enabling or disabling clustering changes nothing on this map.
     */
    override fun setClusteringEnabled(enabled: Boolean) {
        // Markers are never clustered on this map, so there is nothing to switch.
    }

    override fun addLocations(locations: ArrayList<Location>, replace: Boolean) {
        // With replace, the marker manager is cleared first. The given locations are drawn past
        // every filter.
        if (replace) markerManager?.clear()
        locations.forEach { addLocationMarker(it, always = true) }
    }

    override fun showLocations(locations: ArrayList<Location>) {
        // An empty list returns early, because LatLngBounds.Builder.build throws when no point was
        // included.
        if (locations.isEmpty()) return
        val bounds = LatLngBounds.builder()
        locations.forEach { bounds.include(LatLng(it.latitude, it.longitude)) }
        // The camera fits every given location, with no padding.
        map?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 0))
    }

    fun moveToRegion(region: Region) {
        // A region whose bounds can't be computed leaves the camera where it is.
        region.computeBounds()?.let { map?.animateCamera(CameraUpdateFactory.newLatLngBounds(it, 0)) }
    }

    companion object {
        /**
         * Opacity of found location markers.
         */
        const val FOUND_ALPHA = 0.4f
        /**
         * Zoom level used by selectLocation.
         */
        const val SELECTED_ZOOM = 3f
    }
}
