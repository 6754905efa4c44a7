/*
 * Binds nine child views of an InfoPanel into the panel's own fields and clears them on unbind().
 * The one-argument constructor passes the panel as both target and search root, so every id is
 * looked up within the panel's own hierarchy. A second unbind() throws because target is already
 * null.
 */
package io.zaltalia.rdr2map.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.chip.Chip;

import io.zaltalia.horizonforbiddenwestmap.R;

public final class InfoPanel_ViewBinding implements Unbinder {
    public InfoPanel target;

    @UiThread
    public InfoPanel_ViewBinding(InfoPanel infoPanel) {
        // The panel is its own root, so findViewById searches only the panel and its descendants,
        // and these ids must be inflated into it before this runs.
        this(infoPanel, infoPanel);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        InfoPanel infoPanel = this.target;
        if (infoPanel != null) {
            this.target = null;
            infoPanel.iconView = null;
            infoPanel.titleView = null;
            infoPanel.categoryView = null;
            infoPanel.descriptionView = null;
            infoPanel.imageView = null;
            infoPanel.videoPlayButton = null;
            infoPanel.foundView = null;
            infoPanel.editButton = null;
            infoPanel.shareButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public InfoPanel_ViewBinding(InfoPanel infoPanel, View view) {
        this.target = infoPanel;
        infoPanel.iconView = Utils.findRequiredViewAsType(view, R.id.info_icon, "field 'iconView'", ImageView.class);
        infoPanel.titleView = Utils.findRequiredViewAsType(view, R.id.info_title, "field 'titleView'", TextView.class);
        infoPanel.categoryView = Utils.findRequiredViewAsType(view, R.id.info_category, "field 'categoryView'", TextView.class);
        infoPanel.descriptionView = Utils.findRequiredViewAsType(view, R.id.info_description, "field 'descriptionView'", TextView.class);
        infoPanel.imageView = Utils.findRequiredViewAsType(view, R.id.info_image, "field 'imageView'", ImageView.class);
        infoPanel.videoPlayButton = Utils.findRequiredViewAsType(view, R.id.info_image_play_button, "field 'videoPlayButton'", ImageView.class);
        // Both chips must be material Chip instances; a view of another class under these ids
        // makes the lookup throw.
        infoPanel.foundView = Utils.findRequiredViewAsType(view, R.id.info_found_chip, "field 'foundView'", Chip.class);
        infoPanel.editButton = Utils.findRequiredViewAsType(view, R.id.info_edit_chip, "field 'editButton'", Chip.class);
        // shareButton is taken as a plain View with no type check, so any view class may carry
        // this id.
        infoPanel.shareButton = Utils.findRequiredView(view, R.id.info_share, "field 'shareButton'");
    }
}
