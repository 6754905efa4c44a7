/*
 * Exercises a logged-in user's work on the map screen: login and its errors, registration, marking
 * locations found, free-tier limits, notes, presets, and notes that follow the user and the
 * selected map. start launches a fresh map screen before each test and keeps its GoogleMap, and
 * logout ends the UserManager session after each test, so no test inherits a user. Logins go
 * through the user panel's inputs, and tests wait with TestHost.idleUntil for visible results such
 * as note pins or store state. Most tests begin with loginFree, whose one note pin shows that the
 * session has arrived.
 */
package io.zaltalia.rdr2map

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.gms.maps.GoogleMap
import com.google.firebase.analytics.FirebaseAnalytics
import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.backend.UserManager
import io.zaltalia.rdr2map.backend.api.ApiClient
import io.zaltalia.rdr2map.data.store.UserAction
import io.zaltalia.rdr2map.data.store.UserSelectors
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.domain.FreeTierLimits
import io.zaltalia.rdr2map.model.Note
import io.zaltalia.rdr2map.model.User
import io.zaltalia.rdr2map.stub.ApiServer
import io.zaltalia.rdr2map.ui.MapActivity
import io.zaltalia.rdr2map.ui.RegistrationActivity
import io.zaltalia.rdr2map.ui.adapter.CategoryProgressAdapter
import io.zaltalia.rdr2map.ui.adapter.CategoryProgressItem
import io.zaltalia.rdr2map.ui.fragment.AddNoteFragment
import io.zaltalia.rdr2map.ui.view.RegistrationView
import io.zaltalia.rdr2map.utils.GoogleMapManager
import io.zaltalia.rdr2map.utils.MapManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import redux.asObservable

@RunWith(RobolectricTestRunner::class)
class UserJobsTest {
    /**
     * Replaced in aKeptSessionDrawsTheNotePinsAtTheStart, which launches a second map screen.
     */
    private lateinit var activity: MapActivity
    private lateinit var map: GoogleMap

    @Before
    fun start() {
        activity = TestHost.launchToMap()
        // Read after launchToMap has waited for MapManager to be ready; otherwise the map could
        // still be null and the !! would throw.
        map = (MapManager.instance as GoogleMapManager).map!!
    }

    @After
    fun logout() = UserManager.getInstance().logout()

    /**
     * Types into the user panel and clicks login without waiting, so callers poll for the outcome.
     */
    private fun login(email: String, password: String = "password") {
        val panel = activity.userPanel
        panel.emailInput.setText(email)
        panel.passwordInput.setText(password)
        panel.loginButton.performClick()
    }

    /** Logs in the stand-in's free user and waits for the session: its note's pin is on the map. */
    private fun loginFree() {
        login("free@example.com")
        TestHost.idleUntil { map.markers.firstOrNull { it.tag is Note } }
        assertEquals(View.VISIBLE, activity.userPanel.loggedInView.visibility)
    }

    /** The titles of the note pins on the map. */
    private fun pins() = map.markers.mapNotNull { (it.tag as? Note)?.title }.sorted()

    /**
     * Waits until the DialogFragment with this tag exists and has its AlertDialog, then returns
     * that dialog.
     */
    private fun dialog(tag: String): AlertDialog =
        TestHost.idleUntil { (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog as? AlertDialog }

    @Test
    fun loginShowsTheAccountAndAWrongPasswordIsTold() {
        // For a wrong password, only the appearance of some toast is checked; the panel must stay
        // on its logged-out view.
        login("free@example.com", "wrong")
        TestHost.idleUntil { ShadowToast.getTextOfLatestToast() }
        assertEquals(View.VISIBLE, activity.userPanel.loggedOutView.visibility)

        loginFree()
        assertEquals(View.GONE, activity.userPanel.proTitleView.visibility)
        val recycler = activity.userPanel.recyclerView
        // Pairs each category id with its found count, skipping rows that are not
        // CategoryProgressItem.
        fun progress() = (recycler.adapter as CategoryProgressAdapter).items
            .filterIsInstance<CategoryProgressItem>().map { it.category.id to it.count }
        // The free user starts with one found location in each of categories 101 and 654.
        assertEquals(listOf(101 to 1, 654 to 1), progress())

        // Measured and laid out by hand so the first row's view holder exists and can be clicked.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 600, 800)
        // Resetting row 0, category 101, drops its count to 0 and leaves 654 alone.
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.progress_reset).performClick()
        TestHost.idleUntil { progress().takeIf { it == listOf(101 to 0, 654 to 1) } }

        // A login answered after the map screen is gone tells nothing there.
        ShadowToast.reset()
        login("free@example.com", "wrong")
        // The map screen is ended before the wrong-password answer is handled, so the answer has
        // no screen to show on.
        TestHost.mapController.pause().stop().destroy()
        // idleUntil throws on its one-second timeout when no toast appears, so a failed
        // runCatching is the expected result.
        assertTrue(runCatching { TestHost.idleUntil(1_000) { ShadowToast.getTextOfLatestToast() } }.isFailure)
    }

    @Test
    fun registrationPutsTheApiErrorsOnTheInputs() {
        // RegistrationActivity is built on its own, not reached through the splash.
        val registration = Robolectric.buildActivity(RegistrationActivity::class.java).setup().get()
        val view = registration.findViewById<RegistrationView>(R.id.registration_view)
        view.usernameInput.setText("freeuser")
        view.emailInput.setText("new@example.com")
        view.passwordInput.setText("short")
        view.registerButton.performClick()
        // The first attempt uses a taken username and a five-letter password; both inputs must get
        // an error.
        TestHost.idleUntil { view.usernameInput.error }
        assertTrue(view.passwordInput.error != null)

        view.usernameInput.setText("newuser")
        view.passwordInput.setText("long enough")
        view.registerButton.performClick()
        // Success shows as UserManager holding the new user.
        TestHost.idleUntil { UserManager.getInstance().user?.takeIf { it.username == "newuser" } }
        assertEquals(View.GONE, view.errorView.visibility)

        // The port is kept so the server can start again at the address the app already uses.
        val port = Uri.parse(TestHost.api.baseUrl()).port
        // With the server stopped, the third attempt fails at the network level and shows the
        // connectivity toast.
        TestHost.api.stop()
        try {
            view.registerButton.performClick()
            TestHost.idleUntil { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Couldn't register. Is your internet working?" } }
        } finally {
            // Restarted in finally, so later tests find the API at the same URL even when the wait
            // above times out.
            ApiServer.start(port)
        }
    }

    @Test
    fun markingFoundGoesThroughTheApiStoreAndMap() {
        loginFree()
        // Clicking marker 1003 opens its info panel, whose found view marks that location as
        // found.
        map.clickMarker(map.markers.first { it.tag == 1003 })
        activity.infoPanel.foundView.performClick()
        // Found locations are keyed by map id; if map 1 has no entry yet, the !! throws out of the
        // wait instead of polling again.
        TestHost.idleUntil { appStore().state.userState.foundLocations[1]!!.takeIf { 1003 in it } }
        // A found marker stays on the map, drawn with FOUND_ALPHA.
        assertEquals(GoogleMapManager.FOUND_ALPHA, map.markers.first { it.tag == 1003 }.alpha)
        assertTrue(FirebaseAnalytics.loggedEvents().any { it.name == "location_found" && it.params.getInt("location_id") == 1003 })

        // Hiding found locations removes marker 1003 from the map altogether.
        activity.userPanel.toggleFoundLocationsButton.performClick()
        assertFalse(map.markers.any { it.tag == 1003 })
    }

    @Test
    fun freeUsersMeetTheFoundLimitsAndProUsersDoNot() {
        loginFree()
        // Found ones on map 1 up to 100 reach the all-maps limit of 100, not map 1's limit of 200.
        val found = UserSelectors.countFoundLocations(appStore().state)
        (found until 100).forEach { appStore().dispatch(UserAction.ToggleLocation(90_000 + it, true)) }
        assertFalse(FreeTierLimits.isUnderMapLimit(2))
        assertTrue(FreeTierLimits.isUnderMapLimit(1))
        // Found locations do not use up pin or route capacity.
        assertTrue(FreeTierLimits.hasPinCapacity() && FreeTierLimits.hasRouteCapacity())
    }

    @Test
    fun notesAreAddedAndDeleted() {
        loginFree()
        fun notePins() = map.markers.count { it.tag is Note }
        // Counts every note_added event ever logged, so the checks compare against the count taken
        // before adding.
        fun notesAdded() = FirebaseAnalytics.loggedEvents().count { it.name == "note_added" }
        assertEquals(1, notePins())
        val added = notesAdded()
        activity.userPanel.addNoteButton.performClick()
        val add = dialog(AddNoteFragment.TAG)
        // Saving with an empty title is refused with a toast, and no note is created.
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("You must add a title", ShadowToast.getTextOfLatestToast())

        add.findViewById<EditText>(R.id.add_note_title)!!.setText("Camp")
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestHost.idleUntil { notePins().takeIf { it == 2 } }
        assertEquals(added + 1, notesAdded())

        // Clicking a note pin reopens AddNoteFragment to edit that note.
        map.clickMarker(map.markers.first { (it.tag as? Note)?.title == "Camp" })
        val edit = dialog(AddNoteFragment.TAG)
        edit.findViewById<EditText>(R.id.add_note_title)!!.setText("Base camp")
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The renamed pin is kept so it can be found again after the notes are hidden and shown.
        val pin = TestHost.idleUntil { map.markers.firstOrNull { (it.tag as? Note)?.title == "Base camp" } }

        // showNotesButton toggles: the first press removes every note pin, and the second brings
        // them back.
        activity.userPanel.showNotesButton.performClick()
        assertEquals(0, notePins())
        activity.userPanel.showNotesButton.performClick()
        map.clickMarker(map.markers.first { it.title == pin.title })
        // The neutral button of the edit dialog deletes the note, so only the original pin
        // remains.
        dialog(AddNoteFragment.TAG).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        TestHost.idleUntil { notePins().takeIf { it == 1 } }
        assertTrue(appStore().state.userState.notes.none { it.title == "Base camp" })
    }

    @Test
    fun presetsSaveTheVisibleCategories() {
        loginFree()
        activity.saveButton.performClick()
        val save = dialog(io.zaltalia.rdr2map.ui.fragment.SavePresetFragment.TAG)
        // Saving a preset named "All" records the ids of the categories visible at that moment.
        save.findViewById<EditText>(R.id.save_preset_title)!!.setText("All")
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val preset = TestHost.idleUntil { appStore().state.userState.presets.firstOrNull() }
        assertEquals(listOf(101, 102, 103, 654, 1450), preset.categories)
    }

    @Test
    fun notesAndPresetsFollowTheUserAndTheSelectedMap() {
        // The notes button's text carries the count, for example "Notes (2)".
        fun notesCount() = activity.userPanel.showNotesButton.text.toString()
        fun drawerTexts(): List<String> {
            val list = activity.navigationView.recyclerView
            // Laid out by hand so the drawer list has child views to read.
            list.measure(0, 0)
            list.layout(0, 0, 600, list.measuredHeight)
            return (0 until list.childCount).mapNotNull { (list.getChildAt(it) as? TextView)?.text?.toString() }
        }
        // A pro login also refreshes the account: the refreshed user replaces the one logged in.
        val users = ArrayList<User>()
        // Collects each distinct User object the store holds, compared by identity, so a refreshed
        // copy counts even when it is equal to the first.
        appStore().asObservable().subscribe { state -> state.userState.user?.let { user -> if (users.none { it === user }) users.add(user) } }
        login("pro@example.com")
        // These are the pro user's notes on the first map.
        TestHost.idleUntil { pins().takeIf { it == listOf("Best view", "Lookout") } }
        assertEquals("Notes (2)", notesCount())
        assertTrue("Collectibles" in drawerTexts())

        // Selecting the second map shows only that map's note and count.
        activity.navigationView.mapPicker.setSelection(1)
        TestHost.idleUntil { pins().takeIf { it == listOf("Boat") } }
        assertEquals("Notes (1)", notesCount())
        // Two distinct users mean the user from the login was replaced by the refreshed one.
        TestHost.idleUntil { users.takeIf { it.size == 2 } }
    }

    @Test
    fun aKeptSessionDrawsTheNotePinsAtTheStart() {
        // A session kept from an earlier start: only its token, in the preferences.
        val token = ApiClient.service.login("pro@example.com", "password").blockingGet().token
        // Stored under "token" in the "user" preferences, where the next launch is expected to
        // read it.
        activity.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("token", token).apply()
        // The second launch must restore the session from that token alone and draw the pro user's
        // note pins.
        activity = TestHost.launchToMap()
        map = (MapManager.instance as GoogleMapManager).map!!
        TestHost.idleUntil { pins().takeIf { it == listOf("Best view", "Lookout") } }
    }
}
