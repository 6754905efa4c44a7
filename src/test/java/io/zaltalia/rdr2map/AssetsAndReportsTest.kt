/*
 * Robolectric tests of the app launched through TestHost. They cover marker assets downloaded for
 * the configured hash, the consent banner and Firebase analytics consent, zip extraction that
 * refuses paths leaving its target, and the Crashlytics logging tree. The asset test depends on
 * AssetHashStore deciding whether LoadGameAssetsUseCase downloads anything. The consent test
 * depends on the saved choice surviving a relaunch.
 */
package io.zaltalia.rdr2map

import android.content.Context
import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.domain.LoadGameAssetsUseCase
import io.zaltalia.rdr2map.ui.SettingsActivity
import io.zaltalia.rdr2map.utils.AssetHashStore
import io.zaltalia.rdr2map.utils.CrashlyticsTree
import io.zaltalia.rdr2map.utils.ZipUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import timber.log.Timber
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class AssetsAndReportsTest {

    @Test
    fun splashDownloadsTheIconsAndCutsTheMarkerSprite() {
        // The assets of an older version are on disk.
        val markers = File(App.instance.getDir("assets", Context.MODE_PRIVATE), "markers")
        // A stale hash directory with one icon is recorded as current, so the launch must replace
        // it.
        File(markers, "old/icons").mkdirs()
        File(markers, "old/icons/other.png").writeBytes(byteArrayOf(1))
        AssetHashStore.get().setHash("old")
        TestHost.launchToMap()
        val game = appStore().state.configState.gameData
        // The asset hash is the part of the sprite file name after ".png?".
        val hash = game.remoteGameConfig.spriteFileName.substringAfter(".png?")
        assertEquals(hash, AssetHashStore.get().currentHash())
        // Only the new hash directory remains: the old one is removed, not kept beside it.
        assertEquals(listOf(hash), markers.list()!!.toList())
        val categories = game.maps.flatMap { it.groups }.flatMap { it.categories }
        val relics = categories.first { it.icon == "relic_ruin" }
        assertTrue(LoadGameAssetsUseCase.findCategoryMarkerFile(relics).path.endsWith("$hash/relic_ruin.png"))
        assertTrue(LoadGameAssetsUseCase.findCategoryIcon(relics).path.endsWith("$hash/icons/relic_ruin.png"))
        // No icon of its own in the zip: the icon falls back to icons/other.png.
        val treasures = categories.first { it.icon == "lost_treasure" }
        assertTrue(LoadGameAssetsUseCase.findCategoryIcon(treasures).path.endsWith("icons/other.png"))

        // The same hash again downloads nothing: a deleted file stays deleted.
        File(LoadGameAssetsUseCase.getIconPath(relics)).delete()
        // blockingAwait runs the Completable to completion on this thread before the file is
        // checked.
        LoadGameAssetsUseCase().execute(game).blockingAwait()
        assertFalse(File(LoadGameAssetsUseCase.getIconPath(relics)).exists())
    }

    @Test
    fun consentBannerShowsOnTheMapAndAnalyticsConsentFollowsTheChoice() {
        TestHost.launchToMap()
        // The banner shows after posted work runs, so idleUntil polls until a showing dialog
        // exists.
        val banner = TestHost.idleUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val analytics = FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE
        // Analytics storage stays denied until the user makes a choice.
        assertEquals(FirebaseAnalytics.ConsentStatus.DENIED, FirebaseAnalytics.consent()[analytics])
        banner.findViewById<View>(R.id.ot_banner_accept)!!.performClick()

        // The next start shows no banner and hands the saved choice to analytics.
        TestHost.launchToMap()
        assertEquals(FirebaseAnalytics.ConsentStatus.GRANTED, FirebaseAnalytics.consent()[analytics])
        assertFalse(banner.isShowing)

        // The privacy button in settings must open a dialog other than the first banner.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.settings_button_privacy).performClick()
        TestHost.idleUntil { ShadowDialog.getLatestDialog()?.takeIf { it !== banner && it.isShowing } }
    }

    @Test
    fun zipEntriesOutsideTheTargetAreRefused() {
        // A zip whose only entry is named ../evil.png, which resolves outside the target
        // directory.
        val bytes = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { it.putNextEntry(ZipEntry("../evil.png")); it.write(1) }
        }.toByteArray()
        val target = File(App.instance.cacheDir, "zip").apply { mkdirs() }
        // runCatching keeps the exception, so both its type and the absence of the escaped file
        // can be checked.
        val thrown = runCatching { ZipUtils.extract(bytes.inputStream(), target) }.exceptionOrNull()
        assertTrue(thrown is IOException)
        assertFalse(File(target.parentFile, "evil.png").exists())
    }

    @Test
    fun crashlyticsTreeSendsErrorsOnlyWithTheirTag() {
        // App plants the tree, as the build is not a debug build.
        FirebaseCrashlytics.clearRecorded()
        val error = IllegalStateException("boom")
        // Only the error-level call is recorded. The debug and warn lines send nothing, and the
        // error's tag is stored under KEY_TAG.
        Timber.tag("Map").e(error, "failed")
        Timber.tag("Other").d("noise")
        Timber.tag("Other").w("warned")
        assertEquals(listOf<Throwable>(error), FirebaseCrashlytics.recordedExceptions())
        assertEquals("Map", FirebaseCrashlytics.customKeys()[CrashlyticsTree.KEY_TAG])
    }
}
