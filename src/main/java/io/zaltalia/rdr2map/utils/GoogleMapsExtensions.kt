/*
 * Stores location ids, notes or regions in the tag of Google Maps shapes and markers, and reads
 * them back. The location readers cast the tag to Int and look that id up in the current app
 * store's locationEntities. Reading before the matching setter ran, or with a tag of another type,
 * fails the cast. A marker's single tag can hold only one of an id, a note or a region.
 */
package io.zaltalia.rdr2map.utils

import com.aungkyawpaing.geoshi.model.Position
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.model.Location
import io.zaltalia.rdr2map.model.Note
import io.zaltalia.rdr2map.model.Region

fun Circle.location(): Location =
    appStore().state.mapState.locationEntities[this.tag as Int]

fun Marker.location(): Location =
    appStore().state.mapState.locationEntities[this.tag as Int]

fun Polygon.location(): Location =
    appStore().state.mapState.locationEntities[this.tag as Int]

fun Polyline.location(): Location =
    appStore().state.mapState.locationEntities[this.tag as Int]

fun Marker.note(): Note =
    this.tag as Note

fun Marker.region(): Region =
    this.tag as Region

fun Circle.setLocationId(id: Int) {
    this.tag = id
}

/**
 * This replaces any note or region previously stored on the same marker, and the other setters
 * likewise replace an id.
 */
fun Marker.setLocationId(id: Int) {
    this.tag = id
}

fun Polygon.setLocationId(id: Int) {
    this.tag = id
}

fun Polyline.setLocationId(id: Int) {
    this.tag = id
}

fun Marker.setNote(note: Note) {
    this.tag = note
}

fun Marker.setRegion(region: Region) {
    this.tag = region
}

/**
 * Keeps the order of the list and converts each position's latitude and longitude into a LatLng.
 */
fun List<Position>.toLatLngList() =
    this.map { LatLng(it.latitude, it.longitude) }
