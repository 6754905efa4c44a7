/*
 * Pages through a list of media items with a ViewPager and a dots indicator. setItems wraps the
 * list in a private PagerAdapter. That adapter creates one MediaGalleryItemView per page as the
 * pager asks for it and adds the view to the pager. It removes the view again when the pager
 * destroys the page.
 */
package io.zaltalia.rdr2map.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.model.MediaItem

/**
 * Pages through media items, one image a page, with dots below.
 */
class MediaGalleryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    @BindView(R.id.gallery_view_pager)
    lateinit var viewPager: ViewPager
    @BindView(R.id.gallery_view_pager_indicator)
    lateinit var viewPagerIndicator: SpringDotsIndicator

    init {
        LayoutInflater.from(context).inflate(R.layout.view_media_gallery, this, true)
        ButterKnife.bind(this)
    }

    fun setItems(items: ArrayList<MediaItem>) {
        // Each call builds a new adapter, so the pager shows exactly the list given here.
        viewPager.adapter = GalleryAdapter(items)
        // The indicator is linked after the adapter is set, so it follows the pager with its new
        // pages.
        viewPagerIndicator.setViewPager(viewPager)
    }

    private class GalleryAdapter(private val items: List<MediaItem>) : PagerAdapter() {
        override fun getCount() = items.size

        /**
         * instantiateItem returns the page view itself, so a page matches its key only by
         * identity.
         */
        override fun isViewFromObject(view: View, obj: Any) = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            MediaGalleryItemView(container.context).also {
                // The view is filled before it is added, so the pager never shows an empty page
                // for a valid position.
                it.setItem(items[position])
                container.addView(it)
            }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // The key returned by instantiateItem is the view, so it can be removed directly.
            container.removeView(obj as View)
        }
    }
}
