/*
 * Binds the registration form's register button, three text inputs and error message into a
 * RegistrationView, searching within the view itself, and clears them on unbind(). The inputs must
 * be EditTexts and the error message a TextView, while the button is accepted as any View.
 * unbind() works once; after it, target is null and another call throws.
 */
package io.zaltalia.rdr2map.ui.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltalia.horizonforbiddenwestmap.R;

public final class RegistrationView_ViewBinding implements Unbinder {
    public RegistrationView target;

    @UiThread
    public RegistrationView_ViewBinding(RegistrationView registrationView) {
        // The view acts as its own search root, so the form layout must already be inflated into
        // it when this runs.
        this(registrationView, registrationView);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        RegistrationView registrationView = this.target;
        if (registrationView != null) {
            // Clearing target before the fields is what makes a repeat call throw.
            this.target = null;
            registrationView.registerButton = null;
            registrationView.usernameInput = null;
            registrationView.emailInput = null;
            registrationView.passwordInput = null;
            registrationView.errorView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public RegistrationView_ViewBinding(RegistrationView registrationView, View view) {
        this.target = registrationView;
        registrationView.registerButton = Utils.findRequiredView(view, R.id.registration_view_button_register, "field 'registerButton'");
        registrationView.usernameInput = Utils.findRequiredViewAsType(view, R.id.registration_view_username_input, "field 'usernameInput'", EditText.class);
        registrationView.emailInput = Utils.findRequiredViewAsType(view, R.id.registration_view_email_input, "field 'emailInput'", EditText.class);
        registrationView.passwordInput = Utils.findRequiredViewAsType(view, R.id.registration_view_password_input, "field 'passwordInput'", EditText.class);
        registrationView.errorView = Utils.findRequiredViewAsType(view, R.id.registration_view_error_message, "field 'errorView'", TextView.class);
    }
}
