/*
 * Supplies Moshi instances that read LatLng and GeoJSON types, with Kotlin reflection adapters as
 * well.
 */
package io.zaltalia.rdr2map.utils

import com.aungkyawpaing.geoshi.adapter.GeoshiJsonAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.zaltalia.rdr2map.model.LatLngJsonAdapter

object MoshiProvider {

    fun getMoshiBuilder(): Moshi.Builder = Moshi
        .Builder()
        .add(LatLngJsonAdapter())
        .add(GeoshiJsonAdapterFactory())

    /**
     * Builds a fresh instance on each read; addLast puts reflection after the custom adapters, as
     * the fallback.
     */
    val moshi: Moshi
        get() =
            getMoshiBuilder()
                .addLast(KotlinJsonAdapterFactory())
                .build()
}
