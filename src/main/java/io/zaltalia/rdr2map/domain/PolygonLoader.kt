/*
 * Reads polygons.json from the app's bundled assets and parses it into PolygonData with the shared
 * Moshi instance when the Single is subscribed. Any failure, such as a missing file or bad JSON,
 * yields PolygonData with an empty list instead of an error.
 */
package io.zaltalia.rdr2map.domain

import io.zaltalia.rdr2map.App
import io.zaltalia.rdr2map.utils.MoshiProvider
import io.reactivex.Single
import okio.buffer
import okio.source
import timber.log.Timber

class PolygonLoader {

    fun observePolygons(): Single<PolygonData> = Single.fromCallable {
        try {
            val adapter = MoshiProvider.moshi.adapter(PolygonData::class.java)

            val filesystemPolygons = App.instance
                    .assets.open("polygons.json")

            val source = filesystemPolygons.source()

            val buffer = source.buffer()
            buffer.use { adapter.fromJson(it)!! }

        } catch (e: Throwable) {
            Timber.i("No polygons found for map")
            PolygonData(listOf())
        }
    }

}
