/*
 * Binds a SavePresetFragment's title input from the view passed in and releases it on unbind().
 */
package io.zaltalia.rdr2map.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltalia.horizonforbiddenwestmap.R;

public class SavePresetFragment_ViewBinding implements Unbinder {
    public SavePresetFragment target;

    /**
     * The view must hold an EditText under save_preset_title, or construction throws.
     */
    @UiThread
    public SavePresetFragment_ViewBinding(SavePresetFragment savePresetFragment, View view) {
        this.target = savePresetFragment;
        savePresetFragment.titleInput = Utils.findRequiredViewAsType(view, R.id.save_preset_title, "field 'titleInput'", EditText.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        SavePresetFragment savePresetFragment = this.target;
        if (savePresetFragment != null) {
            // Once target is null, any further unbind() reaches the IllegalStateException below.
            this.target = null;
            savePresetFragment.titleInput = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
