package io.zaltalia.rdr2map.model

import com.aungkyawpaing.geoshi.model.Feature
import com.aungkyawpaing.geoshi.model.GeometryType
import com.aungkyawpaing.geoshi.model.Polygon
import com.aungkyawpaing.geoshi.model.Position
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import timber.log.Timber

@JsonClass(generateAdapter = true)
data class Region (
    @Json(name = "id") val id: Int,
    @Json(name = "parent_region_id") val parentRegionId: Int?,
    @Json(name = "title") val title: String,
    @Json(name = "center_x") val centerX: Double?,
    @Json(name = "center_y") val centerY: Double?,
    @Json(name = "features") val features: List<Feature>?
) {
    /**
     * Transient keeps Moshi from reading or writing the caches, so both start null after parsing.
     */
    @Transient
    var cachedCenterLatLng: LatLng? = null
    @Transient
    var cachedLatLngBounds: LatLngBounds? = null

    fun computeBounds() : LatLngBounds? {
        // Once set, the cached bounds are returned without rebuilding.
        cachedLatLngBounds?.let {
            return it
        }

        val latLngBoundsBuilder = LatLngBounds.builder()
        var included = false
        if (features == null || features.isEmpty()) {
            Timber.w("Region: $title ($id) has no features")
        }
        else {
            // Only the first feature is read.
            val region = features[0].geometry
            if (region != null) {
                when (region.type) {
                    GeometryType.POLYGON -> {
                        val polygon = region as Polygon
                        // Only the first ring of the coordinates goes into the bounds.
                        for (geopoint: Position in polygon.coordinates[0]) {
                            latLngBoundsBuilder.include(LatLng(geopoint.latitude, geopoint.longitude))
                            included = true
                        }
                    }
                    else -> {
                        Timber.w("Region has unhandled Geometry Type: $region")
                    }
                }
            }
        }
        // With no point included there are no bounds: null, as for a region without features.
        cachedLatLngBounds = if (included) latLngBoundsBuilder.build() else null
        return cachedLatLngBounds
    }

    fun getCenterLatLng(): LatLng? {
        cachedCenterLatLng?.let { return it }

        // Server provided center coordinates
        if (centerX != null && centerY != null) {
            // LatLng takes latitude first, so centerY goes before centerX.
            cachedCenterLatLng = LatLng(this.centerY, this.centerX)
        }
        // Custom made centerpoint from bounding box
        else if (features != null){
            // With no server centre this falls back to the bounds centre. If features is null too,
            // or gives no bounds, nothing is cached and null is returned.
            cachedCenterLatLng = computeBounds()?.center
        }

        return cachedCenterLatLng
    }
}
