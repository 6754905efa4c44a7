/*
 * Binds the note form's title input, description input and color palette from a given fragment
 * view, and clears them on unbind(). The caller supplies the view, so it must be the inflated
 * fragment layout that holds all three ids.
 */
package io.zaltalia.rdr2map.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thebluealliance.spectrum.SpectrumPalette;

import io.zaltalia.horizonforbiddenwestmap.R;

public class AddNoteFragment_ViewBinding implements Unbinder {
    public AddNoteFragment target;

    @UiThread
    public AddNoteFragment_ViewBinding(AddNoteFragment addNoteFragment, View view) {
        this.target = addNoteFragment;
        addNoteFragment.titleInput = Utils.findRequiredViewAsType(view, R.id.add_note_title, "field 'titleInput'", EditText.class);
        addNoteFragment.descriptionInput = Utils.findRequiredViewAsType(view, R.id.add_note_description, "field 'descriptionInput'", EditText.class);
        // The palette must be a SpectrumPalette; any other view class under this id makes the
        // lookup throw.
        addNoteFragment.colorPickerView = Utils.findRequiredViewAsType(view, R.id.add_note_color_picker, "field 'colorPickerView'", SpectrumPalette.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        AddNoteFragment addNoteFragment = this.target;
        if (addNoteFragment != null) {
            // Target is cleared first, so a second unbind() throws instead of quietly passing.
            this.target = null;
            addNoteFragment.titleInput = null;
            addNoteFragment.descriptionInput = null;
            addNoteFragment.colorPickerView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
