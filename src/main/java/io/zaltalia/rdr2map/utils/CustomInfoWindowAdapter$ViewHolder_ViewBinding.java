/*
 * Looks up the holder's title and description TextViews by id inside a source view and assigns
 * them, then nulls them again in unbind. Unbind works only once, because it clears target before
 * returning.
 */
package io.zaltalia.rdr2map.utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltalia.horizonforbiddenwestmap.R;

public class CustomInfoWindowAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CustomInfoWindowAdapter.ViewHolder target;

  @UiThread
  public CustomInfoWindowAdapter$ViewHolder_ViewBinding(CustomInfoWindowAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the source has no view with this id or that view is not a TextView, and puts the
    // quoted field name in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.info_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.info_description, "field 'description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomInfoWindowAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.title = null;
    target.description = null;
  }
}
