/*
 * Fills a MapActivity's view fields from its layout and clears them again, implementing
 * butterknife's Unbinder. Either constructor looks up nine required views by id, casts each to its
 * field's type and stores the activity as target. unbind() nulls those fields once, and the null
 * target it leaves behind is what makes a second call throw.
 */
package io.zaltalia.rdr2map.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import io.zaltalia.horizonforbiddenwestmap.R;
import io.zaltalia.rdr2map.ui.view.InfoPanel;
import io.zaltalia.rdr2map.ui.view.NavigationView;
import io.zaltalia.rdr2map.ui.view.SearchBox;
import io.zaltalia.rdr2map.ui.view.UserPanelView;

public class MapActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields were filled; the first unbind() sets it to null, which marks the
     * bindings as cleared.
     */
    public MapActivity target;

    @UiThread
    public MapActivity_ViewBinding(MapActivity mapActivity) {
        // Searches the window's decor view, so every id below must be in the activity's content
        // hierarchy when this runs.
        this(mapActivity, mapActivity.getWindow().getDecorView());
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        MapActivity mapActivity = this.target;
        if (mapActivity != null) {
            // Because target is cleared first, any later call finds null and reaches the exception
            // below.
            this.target = null;
            mapActivity.drawerLayout = null;
            mapActivity.searchBox = null;
            mapActivity.navigationView = null;
            mapActivity.userPanel = null;
            mapActivity.slidingPanel = null;
            mapActivity.infoPanel = null;
            mapActivity.adViewContainer = null;
            mapActivity.layersButton = null;
            mapActivity.saveButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public MapActivity_ViewBinding(MapActivity mapActivity, View view) {
        this.target = mapActivity;
        // Each lookup throws when the id is missing or the view has another class, so a layout
        // without any one of these nine views stops construction.
        mapActivity.drawerLayout = Utils.findRequiredViewAsType(view, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        mapActivity.searchBox = Utils.findRequiredViewAsType(view, R.id.searchbox, "field 'searchBox'", SearchBox.class);
        mapActivity.navigationView = Utils.findRequiredViewAsType(view, R.id.navigation, "field 'navigationView'", NavigationView.class);
        mapActivity.userPanel = Utils.findRequiredViewAsType(view, R.id.user_panel, "field 'userPanel'", UserPanelView.class);
        mapActivity.slidingPanel = Utils.findRequiredViewAsType(view, R.id.sliding_layout, "field 'slidingPanel'", SlidingUpPanelLayout.class);
        mapActivity.infoPanel = Utils.findRequiredViewAsType(view, R.id.sliding_panel, "field 'infoPanel'", InfoPanel.class);
        mapActivity.adViewContainer = Utils.findRequiredViewAsType(view, R.id.ad_view_container, "field 'adViewContainer'", FrameLayout.class);
        mapActivity.layersButton = Utils.findRequiredViewAsType(view, R.id.map_layers_button, "field 'layersButton'", FloatingActionButton.class);
        mapActivity.saveButton = Utils.findRequiredViewAsType(view, R.id.map_save_button, "field 'saveButton'", ExtendedFloatingActionButton.class);
    }
}
