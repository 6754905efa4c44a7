/*
 * Binds the navigation drawer's list, pickers, buttons and upgrade views into a NavigationView,
 * and wires its show-all and hide-all buttons to the target's onShowAll. The binding keeps its own
 * references to those two buttons, so unbind() can still detach their click listeners after
 * nulling the target's fields. With the one-argument constructor, lookups search within the
 * navigation view itself.
 */
package io.zaltalia.rdr2map.ui.view;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltalia.horizonforbiddenwestmap.R;

public final class NavigationView_ViewBinding implements Unbinder {
    public NavigationView target;
    /**
     * Held apart from the target's field so unbind() can still remove this button's listener after
     * showAllButton is nulled.
     */
    public View showAllButtonView;
    public View hideAllButtonView;

    @UiThread
    public NavigationView_ViewBinding(NavigationView navigationView) {
        this(navigationView, navigationView);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        NavigationView navigationView = this.target;
        if (navigationView != null) {
            this.target = null;
            navigationView.recyclerView = null;
            navigationView.mapPicker = null;
            navigationView.regionSelectorView = null;
            navigationView.regionSelectorPicker = null;
            navigationView.showAllButton = null;
            navigationView.hideAllButton = null;
            navigationView.zonesButton = null;
            navigationView.upgradeButton = null;
            navigationView.upgradeView = null;
            // Removing the listeners drops the anonymous DebouncingOnClickListener instances, each
            // of which holds a reference to target.
            this.showAllButtonView.setOnClickListener(null);
            this.showAllButtonView = null;
            this.hideAllButtonView.setOnClickListener(null);
            this.hideAllButtonView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public NavigationView_ViewBinding(NavigationView target, View view) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.mapPicker = Utils.findRequiredViewAsType(view, R.id.navigation_map_picker, "field 'mapPicker'", Spinner.class);
        // regionSelectorView and upgradeView are plain Views with no type check; the pickers must
        // be Spinners and zonesButton a SwitchCompat.
        target.regionSelectorView = Utils.findRequiredView(view, R.id.navigation_region_view, "field 'regionSelectorView'");
        target.regionSelectorPicker = Utils.findRequiredViewAsType(view, R.id.navigation_region_picker, "field 'regionSelectorPicker'", Spinner.class);
        View view2 = Utils.findRequiredView(view, R.id.button_show_all, "field 'showAllButton' and method 'onShowAll'");
        target.showAllButton = view2;
        this.showAllButtonView = view2;
        // DebouncingOnClickListener ignores further clicks until a task it posts to the main
        // thread enables them again, so a burst of taps calls onShowAll once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onShowAll(clickedView);
            }
        });
        // Like the show-all button, this one calls onShowAll with the clicked view, so that
        // handler receives clicks from either button.
        view2 = Utils.findRequiredView(view, R.id.button_hide_all, "field 'hideAllButton' and method 'onShowAll'");
        target.hideAllButton = view2;
        this.hideAllButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onShowAll(clickedView);
            }
        });
        target.zonesButton = Utils.findRequiredViewAsType(view, R.id.button_toggle_zones, "field 'zonesButton'", SwitchCompat.class);
        target.upgradeButton = Utils.findRequiredViewAsType(view, R.id.button_upgrade, "field 'upgradeButton'", TextView.class);
        target.upgradeView = Utils.findRequiredView(view, R.id.button_upgrade_container, "field 'upgradeView'");
    }
}
