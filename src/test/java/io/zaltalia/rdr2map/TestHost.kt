package io.zaltalia.rdr2map

import android.content.Intent
import android.os.Looper
import com.lansano.otpublishers.stub.ConsentConfigServer
import io.zaltalia.rdr2map.stub.ApiServer
import io.zaltalia.rdr2map.stub.BillingServiceStandIn
import io.zaltalia.rdr2map.ui.MapActivity
import io.zaltalia.rdr2map.ui.SplashScreenActivity
import io.zaltalia.rdr2map.utils.MapManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The host's part: the stand-in servers on this machine (one per test run, since the API base
 * URL is read once), and the launch from the launcher to the map screen.
 */
object TestHost {
    val api: ApiServer by lazy {
        ApiServer.start().also { System.setProperty("rdr2map.api.url", it.baseUrl()) }
    }
    val consent: ConsentConfigServer by lazy {
        ConsentConfigServer.start().also { System.setProperty("rdr2map.consent.url", it.baseUrl()) }
    }

    fun startServers() {
        api
        consent
    }

    /** Runs the main looper until [value] gives non-null, as the device's main thread would. */
    fun <T> idleUntil(timeoutMs: Long = 20_000, value: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "Timed out waiting on the main looper" }
            Thread.sleep(10)
        }
    }

    /** The Play Store's billing service for the app started last; it answers unpaid. */
    lateinit var billing: BillingServiceStandIn

    fun launchSplash(intent: Intent? = null): SplashScreenActivity {
        startServers()
        billing = BillingStandInRule.install(RuntimeEnvironment.getApplication())
        return Robolectric.buildActivity(SplashScreenActivity::class.java, intent).setup().get()
    }

    /** The map screen launched last, to end it as the system does. */
    lateinit var mapController: ActivityController<MapActivity>

    /** Starts the launcher and follows the intent it starts until the map screen is up. */
    fun launchToMap(intent: Intent? = null): MapActivity {
        val splash = launchSplash(intent)
        val intent = idleUntil { shadowOf(splash).nextStartedActivity }
        mapController = Robolectric.buildActivity(MapActivity::class.java, intent).setup()
        val map = mapController.get()
        idleUntil { MapManager.isReady().takeIf { it } }
        return map
    }
}
