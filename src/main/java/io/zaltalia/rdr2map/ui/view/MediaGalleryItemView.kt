/*
 * Shows one media item as a single gallery page. The view inflates its layout into itself, binds
 * the image view, and then loads the item's URL into that image with Glide when setItem is called.
 */
package io.zaltalia.rdr2map.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import butterknife.BindView
import butterknife.ButterKnife
import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.model.MediaItem
import io.zaltalia.rdr2map.utils.GlideUtil

/**
 * One page of the media gallery: the item's image.
 */
class MediaGalleryItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    @BindView(R.id.gallery_item_image)
    lateinit var imageView: ImageView

    init {
        // The layout is attached to this view, so the image view becomes a child before
        // ButterKnife.bind looks it up by id.
        LayoutInflater.from(context).inflate(R.layout.view_media_gallery_item, this, true)
        ButterKnife.bind(this)
    }

    fun setItem(item: MediaItem) {
        // The Glide request is scoped to this view, and it loads the item's URL straight into the
        // bound image view.
        GlideUtil.getRequestManagerFromView(this).load(item.url).into(imageView)
    }
}
