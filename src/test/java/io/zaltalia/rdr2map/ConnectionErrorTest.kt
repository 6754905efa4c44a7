package io.zaltalia.rdr2map

import android.view.View
import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.ui.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** In a JVM of its own (see the pom): the API host is one that can't be resolved. */
@RunWith(RobolectricTestRunner::class)
class ConnectionErrorTest {
    @Test
    fun unresolvableApiHostShowsTheConnectionError() {
        System.setProperty("rdr2map.api.url", "http://api.invalid")
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val error = TestHost.idleUntil { splash.errorView.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(splash.getString(R.string.error_splash_connection_issue), error.text.toString())
    }
}
