/*
 * Binds the upgrade screen's message, button and footer note, all TextViews, from the fragment's
 * view and nulls them on unbind().
 */
package io.zaltalia.rdr2map.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltalia.horizonforbiddenwestmap.R;

public final class UpgradeFragment_ViewBinding implements Unbinder {
    public UpgradeFragment target;

    @UiThread
    public UpgradeFragment_ViewBinding(UpgradeFragment upgradeFragment, View view) {
        this.target = upgradeFragment;
        upgradeFragment.messageView = Utils.findRequiredViewAsType(view, R.id.upgrade_message, "field 'messageView'", TextView.class);
        // upgradeButton is looked up as a TextView, so any TextView subclass, a Button included,
        // satisfies it.
        upgradeFragment.upgradeButton = Utils.findRequiredViewAsType(view, R.id.upgrade_button, "field 'upgradeButton'", TextView.class);
        upgradeFragment.upgradeNote = Utils.findRequiredViewAsType(view, R.id.upgrade_footer_note, "field 'upgradeNote'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        UpgradeFragment upgradeFragment = this.target;
        if (upgradeFragment != null) {
            // target doubles as the bound flag: it is null after the first unbind(), so a second
            // call throws.
            this.target = null;
            upgradeFragment.messageView = null;
            upgradeFragment.upgradeButton = null;
            upgradeFragment.upgradeNote = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
