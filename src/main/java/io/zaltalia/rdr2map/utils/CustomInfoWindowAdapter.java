/*
 * Gives Google Maps one shared info-window view for all markers. The view is inflated lazily from
 * the empty layout with the application instance as context. Because getInfoWindow never returns
 * null, Maps uses that view as the whole window and does not consult getInfoContents.
 */
package io.zaltalia.rdr2map.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import io.zaltalia.horizonforbiddenwestmap.R;
import io.zaltalia.rdr2map.App;

public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    public static class ViewHolder {
        public View root;
        @BindView(R.id.info_title) TextView title;
        @BindView(R.id.info_description) TextView description;

        public ViewHolder(View view) {
            // Binding runs before root is set, and it fails if the view lacks either id.
            ButterKnife.bind(this, view);
            root = view;
        }
    }

    public View infoWindowView;
    public ViewHolder holder;

    /**
     * Drops the cached view only when a holder is set; with holder null, the next getInfoWindow
     * keeps reusing the existing view.
     */
    public void clear() {
        if (holder != null) {
            holder = null;
            infoWindowView = null;
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Inflated once and reused for every marker
        if (infoWindowView == null) {
            infoWindowView = LayoutInflater.from(App.getInstance()).inflate(R.layout.empty, null);
        }
        return infoWindowView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Return null to indicate that the default window (white bubble) should be used
        return null;
    }
}
