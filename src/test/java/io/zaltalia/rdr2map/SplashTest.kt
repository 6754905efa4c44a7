/*
 * Launches SplashScreenActivity through TestHost and checks where it leads: the loaded maps and
 * markers, a link opening one location, and the error view when maps are missing or reCAPTCHA is
 * refused. Tests change the settings of the shared TestHost.api server and of SafetyNet before
 * launching. resetServer restores them after each test, since one server serves the whole run.
 * Error cases wait for errorView to become visible; success cases rely on launchToMap waiting
 * until MapManager is ready.
 */
package io.zaltalia.rdr2map

import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.gms.safetynet.SafetyNet
import com.google.firebase.analytics.FirebaseAnalytics
import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.ui.MapActivity
import io.zaltalia.rdr2map.ui.SplashScreenActivity
import io.zaltalia.rdr2map.utils.GoogleMapManager
import io.zaltalia.rdr2map.utils.MapManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    /**
     * Runs after every test, passed or failed, so a test that turned maps off or reCAPTCHA on
     * cannot pass those settings to the next test.
     */
    @After
    fun resetServer() {
        TestHost.api.serveMaps(true).requireRecaptcha(false)
        SafetyNet.setRefuse(false)
    }

    @Test
    fun launcherLoadsTheGameAndOpensTheMap() {
        TestHost.launchToMap()
        val state = appStore().state
        // The map titles come from the server's game data, in this order.
        assertEquals(listOf("The West Map", "Burning Shores", "Arena Map"), state.configState.configs.map { it.title })
        assertEquals(1, MapManager.instance.current!!.id)
        // Map 1 has 13 locations; the hidden category holds 2, and today's nazar cycle filters out 1.
        assertEquals(setOf(654), state.mapState.tagFilters.keys)
        assertEquals(1, state.mapState.excludedLocations.size)
        val markers = (MapManager.instance as GoogleMapManager).map!!.markers
        // 13 locations minus the 2 in the hidden category minus the 1 excluded by the cycle filter
        // gives 10 markers.
        assertEquals(10, markers.size)
        // Area labels are drawn as text; the others get their category's downloaded icon.
        assertNotNull(markers.first { it.tag == 1013 }.icon.bitmap)
        assertTrue(markers.first { it.tag == 1003 }.icon.name.endsWith("/icons/relic_ruin.png"))
        // The launch must have logged a start_session analytics event.
        assertTrue(FirebaseAnalytics.loggedEvents().any { it.name == "start_session" })
    }

    @Test
    fun aLinkOpensTheAppOnItsLocation() {
        // The link uses the server's own base URL with path /maps/west and locationIds=1004; the
        // info panel must then show that location's title.
        val link = Uri.parse(TestHost.api.baseUrl() + "/maps/west?locationIds=1004")
        val activity = TestHost.launchToMap(Intent(Intent.ACTION_VIEW, link))
        TestHost.idleUntil { activity.infoPanel.titleView.text.toString().takeIf { it == "Relic Ruin: Hidden Ember" } }
    }

    @Test
    fun noMapsShowsItsErrorAndATapRetries() {
        // With maps switched off, the splash cannot continue, so it shows its no-maps error and
        // the website button.
        TestHost.api.serveMaps(false)
        val splash = TestHost.launchSplash()
        val error = TestHost.idleUntil { splash.errorView.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(splash.getString(R.string.error_splash_no_maps), error.text.toString())
        assertEquals(View.VISIBLE, splash.visitWebsiteButton.visibility)

        // Maps are switched back on before the tap, so the retry succeeds and starts MapActivity.
        TestHost.api.serveMaps(true)
        error.performClick()
        val next = TestHost.idleUntil { shadowOf(splash).nextStartedActivity }
        assertEquals(MapActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun recaptchaIsAskedForWhenTheApiWantsIt() {
        TestHost.api.requireRecaptcha(true)
        // Counted before the launch so the check below measures only the tokens this launch asks
        // for.
        val issued = SafetyNet.issuedTokens().size
        TestHost.launchToMap()
        assertEquals(issued + 1, SafetyNet.issuedTokens().size)
    }

    @Test
    fun refusedRecaptchaShowsItsError() {
        TestHost.api.requireRecaptcha(true)
        // With SafetyNet refusing the check, the splash stays on the reCAPTCHA error instead of
        // moving to the map.
        SafetyNet.setRefuse(true)
        val splash = TestHost.launchSplash()
        val error = TestHost.idleUntil { splash.errorView.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(splash.getString(R.string.error_splash_recaptcha), error.text.toString())
    }

    @Test
    fun websiteButtonOpensTheWebsite() {
        TestHost.api.serveMaps(false)
        val splash: SplashScreenActivity = TestHost.launchSplash()
        TestHost.idleUntil { splash.visitWebsiteButton.takeIf { it.visibility == View.VISIBLE } }.performClick()
        // Not polled: the click itself is expected to start the browser intent.
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(splash.getString(R.string.website_url), intent.dataString)
    }
}
