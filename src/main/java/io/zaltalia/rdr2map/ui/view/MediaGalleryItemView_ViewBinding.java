/*
 * Binds the gallery item's image view into the item view's own field and clears it on unbind(),
 * which may be called once.
 */
package io.zaltalia.rdr2map.ui.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltalia.horizonforbiddenwestmap.R;

public final class MediaGalleryItemView_ViewBinding implements Unbinder {
    public MediaGalleryItemView target;

    @UiThread
    public MediaGalleryItemView_ViewBinding(MediaGalleryItemView mediaGalleryItemView) {
        // The item view is both target and search root, so the image id must be among its own
        // views after inflation.
        this(mediaGalleryItemView, mediaGalleryItemView);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        MediaGalleryItemView mediaGalleryItemView = this.target;
        if (mediaGalleryItemView != null) {
            // A null target afterwards is what sends a repeat call to the exception.
            this.target = null;
            mediaGalleryItemView.imageView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public MediaGalleryItemView_ViewBinding(MediaGalleryItemView mediaGalleryItemView, View view) {
        this.target = mediaGalleryItemView;
        mediaGalleryItemView.imageView = Utils.findRequiredViewAsType(view, R.id.gallery_item_image, "field 'imageView'", ImageView.class);
    }
}
