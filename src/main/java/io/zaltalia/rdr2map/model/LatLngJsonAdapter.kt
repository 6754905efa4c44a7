package io.zaltalia.rdr2map.model

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * This class is used by Moshi to create a LatLng object when parsing JSON.
 */
class LatLngJsonAdapter {
    /**
     * LatLng goes through LatLngJson both ways, so the JSON shape follows LatLngJson's fields.
     */
    @FromJson
    fun latLngFromJson(latLngJson: LatLngJson) = LatLng(latLngJson.latitude, latLngJson.longitude)

    @ToJson
    fun latLngToJson(latLng: LatLng) = LatLngJson(latLng.latitude, latLng.longitude)
}
