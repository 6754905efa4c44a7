/*
 * Fills UserPanelView's view fields from a root view and clears them again. The constructor looks
 * up each field's view by id under the root. It uses the plain lookup for fields typed as View and
 * the typed lookup for the rest, and each lookup carries the field's name for the error it raises
 * when the view is missing. unbind nulls every field it set and drops the target, so a second
 * unbind throws.
 */
package io.zaltalia.rdr2map.ui.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltalia.horizonforbiddenwestmap.R;

/**
 * The user panel is its own search root. It binds both the logged-out and the logged-in views;
 * no listeners are attached here.
 */
public final class UserPanelView_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; its null state is what marks the bindings as
     * cleared.
     */
    public UserPanelView target;

    @UiThread
    public UserPanelView_ViewBinding(UserPanelView userPanelView) {
        // With no separate root, the panel itself is searched, so all ids must be inside the
        // panel's own hierarchy.
        this(userPanelView, userPanelView);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // The target is read into a local first, so the fields can still be cleared after
        // this.target is nulled.
        UserPanelView userPanelView = this.target;
        if (userPanelView != null) {
            this.target = null;
            userPanelView.loggedOutView = null;
            userPanelView.loggedInView = null;
            userPanelView.titleView = null;
            userPanelView.visitWebsiteButton = null;
            userPanelView.settingsButton = null;
            userPanelView.emailInput = null;
            userPanelView.passwordInput = null;
            userPanelView.registerButton = null;
            userPanelView.loginButton = null;
            userPanelView.proTitleView = null;
            userPanelView.accountButton = null;
            userPanelView.showNotesButton = null;
            userPanelView.toggleFoundLocationsButton = null;
            userPanelView.notesEnabledSwitch = null;
            userPanelView.addNoteButton = null;
            userPanelView.recyclerView = null;
            return;
        }
        // Reached only when target is already null, that is, after an earlier unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public UserPanelView_ViewBinding(UserPanelView userPanelView, View view) {
        this.target = userPanelView;
        // Utils.findRequiredView fails at once if the id is missing from the root, and the message
        // names the field it was meant for.
        userPanelView.loggedOutView = Utils.findRequiredView(view, R.id.user_panel_logged_out_view, "field 'loggedOutView'");
        userPanelView.loggedInView = Utils.findRequiredView(view, R.id.user_panel_logged_in_view, "field 'loggedInView'");
        // The typed lookups also check the view's class, so for example a title that isn't a
        // TextView fails here rather than later.
        userPanelView.titleView = Utils.findRequiredViewAsType(view, R.id.user_panel_title, "field 'titleView'", TextView.class);
        userPanelView.visitWebsiteButton = Utils.findRequiredViewAsType(view, R.id.user_panel_button_visit_website, "field 'visitWebsiteButton'", TextView.class);
        userPanelView.settingsButton = Utils.findRequiredViewAsType(view, R.id.user_panel_button_settings, "field 'settingsButton'", TextView.class);
        userPanelView.emailInput = Utils.findRequiredViewAsType(view, R.id.user_panel_email_input, "field 'emailInput'", EditText.class);
        userPanelView.passwordInput = Utils.findRequiredViewAsType(view, R.id.user_panel_password_input, "field 'passwordInput'", EditText.class);
        // Register, login and add-note are bound as plain Views, so any view type with these ids
        // is accepted.
        userPanelView.registerButton = Utils.findRequiredView(view, R.id.user_panel_button_register, "field 'registerButton'");
        userPanelView.loginButton = Utils.findRequiredView(view, R.id.user_panel_button_login, "field 'loginButton'");
        userPanelView.proTitleView = Utils.findRequiredViewAsType(view, R.id.user_panel_title_pro, "field 'proTitleView'", TextView.class);
        userPanelView.accountButton = Utils.findRequiredViewAsType(view, R.id.user_panel_button_account, "field 'accountButton'", TextView.class);
        userPanelView.showNotesButton = Utils.findRequiredViewAsType(view, R.id.user_panel_button_show_notes, "field 'showNotesButton'", TextView.class);
        userPanelView.toggleFoundLocationsButton = Utils.findRequiredViewAsType(view, R.id.user_panel_button_toggle_found_locations, "field 'toggleFoundLocationsButton'", TextView.class);
        userPanelView.notesEnabledSwitch = Utils.findRequiredViewAsType(view, R.id.user_panel_notes_enabled_switch, "field 'notesEnabledSwitch'", SwitchCompat.class);
        userPanelView.addNoteButton = Utils.findRequiredView(view, R.id.user_panel_button_add_note, "field 'addNoteButton'");
        userPanelView.recyclerView = Utils.findRequiredViewAsType(view, R.id.user_panel_recycler, "field 'recyclerView'", RecyclerView.class);
    }
}
