/*
 * Binds a gallery's ViewPager and its spring dots indicator into the gallery view's fields,
 * searching within the gallery itself, and releases both on unbind().
 */
package io.zaltalia.rdr2map.ui.view;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import io.zaltalia.horizonforbiddenwestmap.R;

public final class MediaGalleryView_ViewBinding implements Unbinder {
    public MediaGalleryView target;

    @UiThread
    public MediaGalleryView_ViewBinding(MediaGalleryView mediaGalleryView) {
        // Passing the gallery twice makes it the root of the lookup, so both ids must already be
        // inflated inside it.
        this(mediaGalleryView, mediaGalleryView);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        MediaGalleryView mediaGalleryView = this.target;
        if (mediaGalleryView != null) {
            // Target is nulled before the fields, so a second unbind() throws.
            this.target = null;
            mediaGalleryView.viewPager = null;
            mediaGalleryView.viewPagerIndicator = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public MediaGalleryView_ViewBinding(MediaGalleryView mediaGalleryView, View view) {
        this.target = mediaGalleryView;
        mediaGalleryView.viewPager = Utils.findRequiredViewAsType(view, R.id.gallery_view_pager, "field 'viewPager'", ViewPager.class);
        // The indicator must be a SpringDotsIndicator from the viewpagerdotsindicator library;
        // another class under this id throws.
        mediaGalleryView.viewPagerIndicator = Utils.findRequiredViewAsType(view, R.id.gallery_view_pager_indicator, "field 'viewPagerIndicator'", SpringDotsIndicator.class);
    }
}
