/*
 * Walks one free user through the pro upgrade on the map screen, in a single ordered test: the
 * banner ad, a purchase that does not complete, a restore with nothing to restore leading to a
 * support mail, a restore the server refuses, and a pro login that removes the ad. Each helper
 * polls through TestHost.idleUntil, which idles the main looper until its lambda gives non-null,
 * so every step waits for its visible result. The steps share one activity and TestHost.billing,
 * so their order matters: the final held-token check depends on the token given before the second
 * restore.
 */
package io.zaltalia.rdr2map

import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdView
import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.backend.UserManager
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.ui.MapActivity
import io.zaltalia.rdr2map.ui.fragment.UpgradeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import io.reactivex.schedulers.Schedulers
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
class ProUpgradeTest {

    /**
     * Clicks the drawer's upgrade button, then waits until the fragment tagged "upgrade" exists
     * and its dialog is showing, so callers get dialog buttons they can press.
     */
    private fun openUpgrade(activity: MapActivity): UpgradeFragment {
        activity.navigationView.upgradeButton.performClick()
        return TestHost.idleUntil {
            (activity.supportFragmentManager.findFragmentByTag("upgrade") as? UpgradeFragment)?.takeIf { it.dialog?.isShowing == true }
        }
    }

    /**
     * The neutral button of the upgrade dialog is the restore action; the cast assumes the
     * fragment's dialog is an AppCompat AlertDialog.
     */
    private fun restore(upgrade: UpgradeFragment) {
        (upgrade.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
    }

    private fun login(email: String) {
        // The login runs on the io scheduler and its result is dropped; only the following wait
        // for a user with this email shows that the session is in place.
        UserManager.getInstance().login(email, "password").subscribeOn(Schedulers.io()).subscribe()
        TestHost.idleUntil { UserManager.getInstance().user?.takeIf { it.email == email } }
    }

    /**
     * Waits for the latest toast to equal text exactly, not just contain it.
     */
    private fun awaitToast(text: String) = TestHost.idleUntil { ShadowToast.getTextOfLatestToast()?.takeIf { it == text } }

    @Test
    fun freeUserIsOfferedPro_billingAnswersUnpaid_serverRefusesUnverifiedPurchase() {
        // Reset before the launch, since the assertion below expects exactly one loaded ad
        // request.
        MobileAds.reset()
        val activity = TestHost.launchToMap()
        val billing = TestHost.billing

        // A free user sees the banner ad, requested for the game's slug.
        val ad = TestHost.idleUntil { activity.adViewContainer.getChildAt(0) as? AdManagerAdView }
        // The message argument prints the actual unit id if it does not end with "/" plus the
        // game's slug.
        assertTrue(ad.adUnitId, ad.adUnitId.endsWith("/" + appStore().state.configState.gameData.slug))
        assertEquals(1, MobileAds.loadedRequests().size)

        // Buying: the stand-in takes no payment, so the purchase is not completed.
        val upgrade = openUpgrade(activity)
        upgrade.upgradeButton.performClick()
        // Matched with contains, so only the billing response code in the toast is checked.
        TestHost.idleUntil { ShadowToast.getTextOfLatestToast()?.takeIf { it.contains("could not be completed (BILLING_UNAVAILABLE)") } }

        // Restoring with no purchase on the account offers the support mail.
        restore(upgrade)
        // The support dialog is the latest showing AlertDialog that is not the upgrade dialog,
        // which stays open behind it.
        val support = TestHost.idleUntil {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it !== upgrade.dialog }
        }
        assertEquals("Something went wrong", support.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertTrue(support.findViewById<TextView>(android.R.id.message)!!.text.contains("didn't find any purchases"))
        support.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button must start a mail activity: ACTION_SENDTO with the fixed subject.
        val mail = TestHost.idleUntil { shadowOf(activity).nextStartedActivity }
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("Android PRO Upgrade Issue", mail.getStringExtra(Intent.EXTRA_SUBJECT))

        // A purchase the test gives is restored and sent for verification, which the server refuses.
        login("free@example.com")
        // Gives the billing service a purchase of MapActivity.proSku under this package with token
        // "token-1", so the next restore has something to send for verification.
        billing.givePurchaseForTest(activity.packageName, MapActivity.proSku, "token-1")
        restore(openUpgrade(activity))
        awaitToast(activity.getString(R.string.upgrade_verify_failed))
        // A refused verification must leave the user free, keep "token-1" held and unconsumed, and
        // keep the one banner in the container.
        assertFalse(UserManager.getInstance().user!!.isPro)
        assertEquals(listOf("token-1"), billing.heldTokens())
        assertEquals(1, activity.adViewContainer.childCount)

        // A pro user sees no ad, and the purchase left on the account is consumed.
        login("pro@example.com")
        // Polled because the ad container empties only after the pro login is handled.
        TestHost.idleUntil { activity.adViewContainer.takeIf { it.childCount == 0 } }
        // The token held since the refused restore must end up consumed, leaving no held tokens.
        TestHost.idleUntil { billing.heldTokens().takeIf { it.isEmpty() } }
    }
}
