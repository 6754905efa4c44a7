/*
 * Runs TestHost.launchToMap once and reports the resulting map screen. It prints the selected
 * collection with the game title, the map titles, the marker titles, and the polygon and tile
 * overlay counts, then saves a PNG of the whole window. NATIVE graphics mode lets the decor view
 * draw real pixels into the bitmap, and the fixed screen qualifiers set the window's size and so
 * the screenshot's size.
 */
package io.zaltalia.rdr2map

import android.graphics.Bitmap
import android.graphics.Canvas
import io.zaltalia.rdr2map.data.store.ConfigSelectors
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.utils.GoogleMapManager
import io.zaltalia.rdr2map.utils.MapManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as its user would: the stand-in servers, then the launcher, until the map
 * screen is up; prints what it shows and saves it as target/screenshots/map.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
class Start {
    @Test
    fun start() {
        val activity = TestHost.launchToMap()
        val state = appStore().state
        val map = (MapManager.instance as GoogleMapManager).map!!
        println("Map screen: ${ConfigSelectors.findSelectedCollection(state).title} of ${state.configState.gameData.title}")
        println("Maps: " + state.configState.configs.joinToString { it.title })
        // Markers without a title print as an empty entry.
        println("Markers (${map.markers.size}): " + map.markers.joinToString { it.title ?: "" })
        println("Zones: ${map.polygons.size}, tile overlays: ${map.tileOverlays.size}")
        val root = activity.window.decorView
        // Sized to the decor view after layout; a zero width or height would make createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // mkdirs creates target/screenshots under the working directory when it is absent.
        val file = File("target/screenshots/map.png").apply { parentFile!!.mkdirs() }
        // PNG is lossless, so the quality value 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
