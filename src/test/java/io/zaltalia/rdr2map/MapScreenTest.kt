/*
 * Robolectric tests of the map screen on a GoogleMap, reached through the MapManager singleton
 * after TestHost launches the app. They cover tiles and zone polygons, the info panel and media
 * fragments, drawer filters and map switching, region rows moving the camera, search results and
 * errors, cycle filters and deep-link parsing. State is read back from appStore() and from the
 * markers drawn on the map. Work posted to the main looper, such as fragments, toasts and search
 * results, is awaited with TestHost.idleUntil or by draining the looper.
 */
package io.zaltalia.rdr2map

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import androidx.core.view.GravityCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.firebase.analytics.FirebaseAnalytics
import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.model.MediaItem
import io.zaltalia.rdr2map.stub.ApiServer
import io.zaltalia.rdr2map.ui.MapActivity
import io.zaltalia.rdr2map.ui.gallery.MediaGalleryFragment
import io.zaltalia.rdr2map.ui.gallery.YouTubePlayerFragment
import io.zaltalia.rdr2map.ui.view.MapSelectorAdapter
import io.zaltalia.rdr2map.utils.DeepLinkParser
import io.zaltalia.rdr2map.utils.GoogleMapManager
import io.zaltalia.rdr2map.utils.LocationDeepLink
import io.zaltalia.rdr2map.utils.MapDeepLink
import io.zaltalia.rdr2map.utils.MapManager
import io.zaltalia.rdr2map.utils.NwdbLink
import io.zaltalia.rdr2map.utils.OtherMapLocationDeepLink
import io.zaltalia.rdr2map.utils.OtherMapRegionDeepLink
import io.zaltalia.rdr2map.utils.RegionDeepLink
import io.zaltalia.rdr2map.utils.UnknownDeepLink
import io.zaltalia.rdr2map.utils.location
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MapScreenTest {
    private lateinit var activity: MapActivity
    private lateinit var map: GoogleMap

    @Before
    fun start() {
        activity = TestHost.launchToMap()
        // The manager is a singleton, and its GoogleMap must already exist once launchToMap
        // returns, as the !! requires.
        map = (MapManager.instance as GoogleMapManager).map!!
    }

    /**
     * Location markers carry their location id as an Int tag. first throws if no marker has it.
     */
    private fun marker(locationId: Int): Marker = map.markers.first { it.tag == locationId }

    /**
     * Markers with other tags, or none, are not location markers and are left out of the counts.
     */
    private fun locationMarkers() = map.markers.filter { it.tag is Int }

    @Test
    fun mapShowsTilesZonesAndTheTappedLocationInTheInfoPanel() {
        // The single tile overlay must produce image bytes for the top-level tile.
        assertNotNull(map.tileOverlays.single().getTile(0, 0, 0).data)
        // Two polygons from assets/polygons.json and one per region feature, hidden until zones are on.
        assertEquals(5, map.polygons.size)
        assertTrue(map.polygons.none { it.isVisible })
        // Checking the zones button makes every polygon visible.
        activity.navigationView.zonesButton.isChecked = true
        assertTrue(map.polygons.all { it.isVisible })

        // Tapping location 1003 fills the info panel and sets an info window view on the map.
        map.clickMarker(marker(1003))
        val panel = activity.infoPanel
        assertEquals("Relic Ruin: Jagged Deep", panel.titleView.text.toString())
        assertEquals("Relic Ruins", panel.categoryView.text.toString())
        assertNotNull(map.infoWindowView)
        assertEquals(View.VISIBLE, panel.videoPlayButton.visibility)

        panel.imageView.performClick()
        // The gallery and the player are added by posted fragment transactions, so each is
        // awaited.
        TestHost.idleUntil { activity.supportFragmentManager.fragments.firstOrNull { it is MediaGalleryFragment } }
        panel.videoPlayButton.performClick()
        TestHost.idleUntil { activity.supportFragmentManager.fragments.firstOrNull { it is YouTubePlayerFragment } }

        // A link that gives no video id is told.
        YouTubePlayerFragment.newInstance(MediaItem("https://www.youtube.com/channel/x")).show(activity.supportFragmentManager, "video")
        // Waits for the exact toast text shown when no video id can be parsed.
        TestHost.idleUntil { ShadowToast.getTextOfLatestToast()?.takeIf { it == "YouTube video link may be broken :(" } }
    }

    @Test
    fun drawerHidesAndShowsCategoriesAndSwitchesMaps() {
        val navigation = activity.navigationView
        // onShowAll takes the button itself, which decides hide or show: 0 markers, then all 12.
        navigation.onShowAll(navigation.hideAllButton)
        assertEquals(0, locationMarkers().size)
        navigation.onShowAll(navigation.showAllButton)
        assertEquals(12, locationMarkers().size)

        val adapter = navigation.mapPicker.adapter as MapSelectorAdapter
        // Row 2 of the map picker is disabled. Selecting row 1 switches to map id 2, which draws 3
        // location markers.
        assertFalse(adapter.isEnabled(2))
        navigation.mapPicker.setSelection(1)
        TestHost.idleUntil { locationMarkers().size.takeIf { it == 3 } }
        assertEquals(2, appStore().state.mapState.selectedMap)
        // The switch is logged as a map_selected event carrying map_id 2.
        assertTrue(FirebaseAnalytics.loggedEvents().any { it.name == "map_selected" && it.params.getInt("map_id") == 2 })
    }

    /** Opens the spinner's drop-down and taps its row. */
    private fun tapRow(spinner: Spinner, position: Int) {
        spinner.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The spinner's drop-down is a popup window, and the last view added to the window manager
        // is its root.
        val popup = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views.last()
        // Depth-first search for the first ListView in the popup's view tree.
        fun listIn(view: View): ListView? = view as? ListView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { listIn(group.getChildAt(it)) } }
        val list = listIn(popup)!!
        // Clicking the row selects it as a user tap would. idle() then runs whatever work the
        // selection posts.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun eachRegionRowMovesTheCameraIntoItsRegionWithinTheTiles() {
        // The drawer open, as the layers button opens it (its slide is not drawn here).
        activity.drawerLayout.openDrawer(GravityCompat.START, false)
        val picker = activity.navigationView.regionSelectorPicker
        // The row position indexes that map's region list. The region's centre must be on screen,
        // at zoom 3 or less.
        fun pickAndCheck(mapId: Int, position: Int) {
            tapRow(picker, position)
            val region = appStore().state.mapState.mapRegions[mapId]!![position]
            assertTrue(map.projection.visibleRegion.latLngBounds.contains(region.getCenterLatLng()!!))
            assertTrue(map.cameraPosition.zoom <= 3f)
        }
        (0..2).forEach { pickAndCheck(1, it) }
        // A region without features has no bounds: the camera stays.
        val camera = map.cameraPosition
        // assertSame compares the CameraPosition instance itself, so any camera change, even to
        // equal values, would fail this.
        tapRow(picker, 3)
        assertSame(camera, map.cameraPosition)
        // The same row again, after the map was moved away.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(80.0, 170.0), 3f))
        // The map was moved after row 2 was picked, so picking row 2 again must bring the camera
        // back.
        pickAndCheck(1, 2)

        // A map with a single region.
        activity.navigationView.mapPicker.setSelection(1)
        // Map picker row 1 is map id 2, whose only region is row 0.
        pickAndCheck(2, 0)
    }

    @Test
    fun searchShowsTheMatchesOrTellsThereAreNone() {
        val input = activity.searchBox.findViewById<EditText>(R.id.search_input)
        fun search(term: String) {
            input.setText(term)
            // The search runs on the IME search action, not on each text change.
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        fun toast(id: Int) = TestHost.idleUntil { ShadowToast.getTextOfLatestToast()?.takeIf { it == activity.getString(id) } }
        val before = locationMarkers().map { it.location().id }.sorted()
        search("relic ruin")
        // Results arrive asynchronously. "relic ruin" matches locations 1003 and 1004, and only
        // they stay drawn.
        TestHost.idleUntil { locationMarkers().map { it.location().id }.sorted().takeIf { it == listOf(1003, 1004) } }

        search("jagged")
        // A single match also opens its info panel.
        TestHost.idleUntil { activity.infoPanel.titleView.text.toString().takeIf { it == "Relic Ruin: Jagged Deep" } }
        assertEquals(listOf(1003), locationMarkers().map { it.location().id })
        // Clearing the search restores the markers drawn before it.
        activity.searchBox.findViewById<View>(R.id.search_clear).performClick()
        assertEquals(before, locationMarkers().map { it.location().id }.sorted())

        search("no such place")
        toast(R.string.error_no_results)

        // The API server is stopped to force a loading error. It is restarted on the same port in
        // finally, so the base URL stays valid for later tests.
        val port = Uri.parse(TestHost.api.baseUrl()).port
        TestHost.api.stop()
        try {
            search("relic")
            toast(R.string.error_loading_data)
        } finally {
            ApiServer.start(port)
        }
    }

    @Test
    fun eachCycleHidesOnlyTheCycleCategorysLocationsOfThatCycle() {
        // Rebel Camps carry tag 4 and Datapoints tags 5 and 6, but only the merchant (654) cycles.
        val tagged = setOf(1001, 1002, 1005, 1006, 1007, 1010, 1011, 1012)
        // Clicks do not add up: each cycle replaces excludedLocations. Cycle 2 hides only 1011,
        // and cycle 5 after it hides nothing.
        listOf(R.id.filter_cycle_4 to emptySet(), R.id.filter_cycle_2 to setOf(1011), R.id.filter_cycle_5 to emptySet<Int>()).forEach { (button, hidden) ->
            activity.filterPanel().findViewById<View>(button).performClick()
            assertEquals(hidden, appStore().state.mapState.excludedLocations)
            // Every tagged location that is not hidden is still drawn.
            assertEquals(tagged - hidden, locationMarkers().map { it.tag as Int }.filter { it in tagged }.toSet())
        }
    }

    @Test
    fun deepLinksNameTheirKind() {
        val base = appStore().state.configState.gameData.remoteGameConfig.baseUrl
        val parser = DeepLinkParser()
        fun parse(link: String) = parser.parse(Uri.parse(link))
        // Only the first id of a locationIds list is taken. A link on another map also carries
        // that map's id, here 2.
        assertEquals(LocationDeepLink(1003), parse("$base/maps/west?locationIds=1003,1004"))
        assertEquals(OtherMapLocationDeepLink(2001, 2), parse("$base/maps/burning-shores?locationIds=2001"))
        assertEquals(RegionDeepLink(3), parse("$base/maps/west?regions=3"))
        assertEquals(OtherMapRegionDeepLink(4, 2), parse("$base/maps/burning-shores?regions=4"))
        assertEquals(MapDeepLink(2), parse("$base/maps/burning-shores"))
        // A non-numeric id gives null rather than an unknown link.
        assertEquals(null, parse("$base/maps/west?locationIds=x"))
        // Links off the game site become NwdbLink for nwdb.info and UnknownDeepLink otherwise.
        assertTrue(parse("https://nwdb.info/db/item/1") is NwdbLink)
        assertTrue(parse("https://example.com/") is UnknownDeepLink)
    }
}
