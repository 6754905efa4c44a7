/*
 * A side panel for the map screen that shows a login form or a logged-in area, lists progress per
 * tracked category, and toggles whether notes and found locations are shown through the app store.
 * The init block inflates the layout, binds the views, wires the listeners and then subscribes to
 * several store streams, each of which refreshes one part of the panel. Every subscription is
 * added to the host activity's subscription, and the init block casts context to MapActivity, so
 * the view only works inside that activity. updateCategoryProgress counts the current user's found
 * locations per category and hands the adapter one row per tracked category, followed by a sort
 * entry.
 */
package io.zaltalia.rdr2map.ui.view

import android.app.ProgressDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.backend.UserManager
import io.zaltalia.rdr2map.data.store.AppState
import io.zaltalia.rdr2map.data.store.Categories
import io.zaltalia.rdr2map.data.store.StoreActions
import io.zaltalia.rdr2map.data.store.UserSelectors
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.domain.UserSessionHelper
import io.zaltalia.rdr2map.ui.MapActivity
import io.zaltalia.rdr2map.ui.adapter.CategoryProgressAdapter
import io.zaltalia.rdr2map.ui.adapter.CategoryProgressItem
import io.zaltalia.rdr2map.ui.adapter.CategorySort
import io.zaltalia.rdr2map.ui.base.BaseActivity
import io.zaltalia.rdr2map.utils.ActivityNavigator
import io.zaltalia.rdr2map.utils.KeyboardUtils
import io.zaltalia.rdr2map.utils.ioMainSingle
import io.reactivex.rxkotlin.addTo
import redux.asObservable
import timber.log.Timber

/**
 * Contains buttons and other actions that the user has in the context of a game map
 */
class UserPanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * ButterKnife fills these lateinit fields in bind(), so they must not be read before the init
     * block reaches that call.
     */
    @BindView(R.id.user_panel_logged_out_view)
    lateinit var loggedOutView: View
    @BindView(R.id.user_panel_logged_in_view)
    lateinit var loggedInView: View

    @BindView(R.id.user_panel_title)
    lateinit var titleView: TextView
    @BindView(R.id.user_panel_button_visit_website)
    lateinit var visitWebsiteButton: TextView
    @BindView(R.id.user_panel_button_settings)
    lateinit var settingsButton: TextView
    @BindView(R.id.user_panel_email_input)
    lateinit var emailInput: EditText
    @BindView(R.id.user_panel_password_input)
    lateinit var passwordInput: EditText
    @BindView(R.id.user_panel_button_register)
    lateinit var registerButton: View
    @BindView(R.id.user_panel_button_login)
    lateinit var loginButton: View

    @BindView(R.id.user_panel_title_pro)
    lateinit var proTitleView: TextView
    @BindView(R.id.user_panel_button_account)
    lateinit var accountButton: TextView
    @BindView(R.id.user_panel_button_show_notes)
    lateinit var showNotesButton: TextView
    @BindView(R.id.user_panel_button_toggle_found_locations)
    lateinit var toggleFoundLocationsButton: TextView
    @BindView(R.id.user_panel_notes_enabled_switch)
    lateinit var notesEnabledSwitch: SwitchCompat
    @BindView(R.id.user_panel_button_add_note)
    lateinit var addNoteButton: View
    @BindView(R.id.user_panel_recycler)
    lateinit var recyclerView: RecyclerView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_user_panel, this, true)
        // Must come after inflate, because the binding looks up the inflated children by id.
        ButterKnife.bind(this)

        registerButton.setOnClickListener {
            ActivityNavigator.openRegister(it.context)
        }

        val adapter = CategoryProgressAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        loginButton.setOnClickListener {
            KeyboardUtils.hideKeyboard(it)
            // The indeterminate dialog blocks the panel during the request and is dismissed in
            // both the success branch and the error branch.
            val dialog = ProgressDialog.show(context, "", "Logging in...", true)
            val email = emailInput.text.toString()
            val password = passwordInput.text.toString()
            UserManager.getInstance().login(email, password)
                .ioMainSingle()
                .subscribe({ user ->
                    dialog.dismiss()
                    // A successful login passes the user to UserSessionHelper. A failed one only
                    // shows the error's message in a toast.
                    UserSessionHelper.onUserLogin(context as? MapActivity, user)
                }, { error ->
                    dialog.dismiss()
                    Toast.makeText(context, error.localizedMessage, Toast.LENGTH_LONG).show()
                }).addTo((context as MapActivity).subscription)
        }

        showNotesButton.setOnClickListener {
            // Dispatches the negation of the current flag, so each tap flips whether notes are
            // shown.
            appStore().dispatch(StoreActions.ToggleNotesAction(!appStore().state.mapState.isShowingNotes))
        }

        toggleFoundLocationsButton.setOnClickListener {
            appStore().dispatch(StoreActions.ToggleFoundAction(!appStore().state.mapState.isShowingFoundLocations))
        }

        // Returning true consumes the long press, so it opens the help screen and does not also
        // count as a click that toggles.
        toggleFoundLocationsButton.setOnLongClickListener {
            ActivityNavigator.openToggleFoundHelp(it.context)
            true
        }

        visitWebsiteButton.setOnClickListener { ActivityNavigator.openWebsite(context) }
        settingsButton.setOnClickListener { ActivityNavigator.openSettings(context as AppCompatActivity) }

        // Pressing Go on the keyboard runs the same login path as the button. Returning false
        // leaves the event unconsumed.
        passwordInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                loginButton.performClick()
            }
            false
        }

        // Opens the account screen only for a logged-in user. The long press is consumed either
        // way.
        titleView.setOnLongClickListener {
            if (UserManager.getInstance().isLoggedIn) {
                ActivityNavigator.openAccount(context)
            }
            true
        }

        // Fills the list from the current state right away, before any store emission arrives.
        updateCategoryProgress(appStore().state)
        val activity: BaseActivity = context as MapActivity
        // startWith emits the current state at once. distinctUntilChanged then skips any state
        // whose userState equals the previous one, so visibility, progress and the PRO label are
        // recomputed only when user state changes.
        appStore().asObservable()
            .startWith(appStore().state)
            .distinctUntilChanged { previous, current -> previous.userState == current.userState }
            .subscribe({ state ->
                updateLoggedInVisibility(state)
                updateCategoryProgress(state)

                // Show PRO if user has pro
                val user = state.userState.user
                // The PRO label appears only for a non-null user flagged as pro, so it is hidden
                // when logged out.
                if (user != null && user.isPro) {
                    proTitleView.visibility = View.VISIBLE
                } else {
                    proTitleView.visibility = View.GONE
                }
            }, { Timber.e(it) }).addTo(activity.subscription)

        // Alpha states
        appStore().asObservable()
            .startWith(appStore().state)
            .subscribe({
                // Has no distinctUntilChanged, so it runs on every store emission and reads the
                // store's latest state. 1.0 means the layer is shown and 0.3 dims the button.
                showNotesButton.alpha = if (appStore().state.mapState.isShowingNotes) 1.0f else 0.3f
                toggleFoundLocationsButton.alpha = if (appStore().state.mapState.isShowingFoundLocations) 1.0f else 0.3f
            }, { Timber.e(it) })
            .addTo(activity.subscription)

        appStore().asObservable()
            .startWith(appStore().state)
            .distinctUntilChanged { previous, current ->
                UserSelectors.getNotesForCurrentUser(previous) == UserSelectors.getNotesForCurrentUser(current)
            }
            .subscribe({ state ->
                val notesCount = UserSelectors.getNotesForCurrentUser(state).size
                // The label is refreshed only when the current user's notes list stops being equal
                // to the previous one.
                showNotesButton.text = context.getString(R.string.user_panel_button_show_notes, notesCount)
            }, { Timber.e(it) })
            .addTo(activity.subscription)

        // Has no startWith, so it first fires on the next store emission. The initial progress
        // comes from the calls above.
        appStore().asObservable()
            .distinctUntilChanged { previous, current ->
                UserSelectors.getFoundLocationsForCurrentUser(previous) == UserSelectors.getFoundLocationsForCurrentUser(current)
            }
            .subscribe({ state ->
                updateCategoryProgress(state)
            }, { Timber.e(it) })
            .addTo(activity.subscription)
    }

    /**
     * Builds one progress row per tracked category, skipping ids that Categories cannot resolve,
     * and updates the found-locations button label with the total count.
     */
    private fun updateCategoryProgress(state: AppState) {
        val foundLocations = UserSelectors.getFoundLocationsForCurrentUser(state)

        // Get all categories
        val categories = state.userState.trackedCategories
            .mapNotNull { Categories.categoryById(state, it) }

        // The LinkedHashMap keeps first-seen order. Its nullable key accepts location.categoryId
        // as it is.
        val counts: MutableMap<Int?, Int> = LinkedHashMap()

        // Iterate over all found locations and count how many found per category
        val locations = state.mapState.locationEntities
        // Each found id adds one to its location's category. Found ids 1, 2 and 3 in categories 5,
        // 5 and 7 give {5: 2, 7: 1}. Ids missing from the locations map are skipped.
        foundLocations.forEach { locationId ->
            val location = locations.get(locationId)
            if (location != null) {
                val categoryNum = location.categoryId
                // Counts are keyed by a location's categoryId and read back by
                // category.id, so the two must match. Found ids 1, 2, 3 in categories 5, 5, 7
                // give {5: 2, 7: 1}; ids not in the locations map are skipped.
                counts[categoryNum] = (counts[location.categoryId] ?: 0) + 1
            }
        }

        // The map id comes from the store's current state, not from the state passed in.
        val mapId = appStore().state.mapState.selectedMap
        // A tracked category with no found locations gets 0. With {5: 2} and tracked categories 5
        // and 9, the rows are 5→2 and 9→0.
        val items = categories.map { category ->
            CategoryProgressItem(mapId, category, counts[category.id] ?: 0)
        }

        // Assign list to recycler
        (recyclerView.adapter as CategoryProgressAdapter).items = items + listOf(CategorySort)

        // Shows the size of the whole found list, which includes locations outside tracked
        // categories and ids missing from the locations map.
        toggleFoundLocationsButton.text = context.getString(R.string.user_panel_button_toggle_found_locations, foundLocations.size)
    }

    private fun updateLoggedInVisibility(state: AppState) {
        // The choice comes from UserManager, not from the state argument. Exactly one of the two
        // views is visible.
        if (UserManager.getInstance().isLoggedIn) {
            loggedInView.visibility = View.VISIBLE
            loggedOutView.visibility = View.GONE
        } else {
            loggedInView.visibility = View.GONE
            loggedOutView.visibility = View.VISIBLE
        }
    }

    /**
     * Sets the click listener for the add note button
     */
    fun setAddNoteClickListener(listener: View.OnClickListener) {
        // Replaces any listener set earlier on the add-note button.
        addNoteButton.setOnClickListener(listener)
    }

    /**
     * Refreshes the recycler adapter to notify changes
     */
    fun refreshAdapter() {
        // Rebinds every row from the adapter's current items. It does nothing if no adapter is
        // set.
        recyclerView.adapter?.notifyDataSetChanged()
    }
}
