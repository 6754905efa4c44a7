/*
 * Binds the splash activity's logo, error text and website button from its window, and releases
 * them on unbind(), which throws if called twice.
 */
package io.zaltalia.rdr2map.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltalia.horizonforbiddenwestmap.R;

public final class SplashScreenActivity_ViewBinding implements Unbinder {
    public SplashScreenActivity target;

    @UiThread
    public SplashScreenActivity_ViewBinding(SplashScreenActivity splashScreenActivity) {
        // Looks the views up under the window's decor view, so they must be part of the activity's
        // content.
        this(splashScreenActivity, splashScreenActivity.getWindow().getDecorView());
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        SplashScreenActivity splashScreenActivity = this.target;
        if (splashScreenActivity != null) {
            // Nulling target before the fields sends a repeat call to the exception.
            this.target = null;
            splashScreenActivity.logoView = null;
            splashScreenActivity.errorView = null;
            splashScreenActivity.visitWebsiteButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public SplashScreenActivity_ViewBinding(SplashScreenActivity splashScreenActivity, View view) {
        this.target = splashScreenActivity;
        // logoView is taken as a plain View with no type check, while the other two must be
        // TextViews.
        splashScreenActivity.logoView = Utils.findRequiredView(view, R.id.splash_logo, "field 'logoView'");
        splashScreenActivity.errorView = Utils.findRequiredViewAsType(view, R.id.splash_error_view, "field 'errorView'", TextView.class);
        splashScreenActivity.visitWebsiteButton = Utils.findRequiredViewAsType(view, R.id.splash_button_visit_website, "field 'visitWebsiteButton'", TextView.class);
    }
}
