/*
 * Fills a panel from the Location given to setLocation and keeps its found chip in step with the
 * app store. Media items that are YouTube links count as video and all others count as images. The
 * first image is shown inline and the first video sits behind a play button. Tapping the chip
 * toggles the location on the server and, only after success, in the store, and a store
 * subscription then refreshes the chip. The panel must sit in a MapActivity, which holds its calls
 * and shows the gallery and the player.
 */
package io.zaltalia.rdr2map.ui.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.chip.Chip
import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.backend.UserManager
import io.zaltalia.rdr2map.backend.api.ApiClient
import io.zaltalia.rdr2map.data.store.Categories
import io.zaltalia.rdr2map.data.store.ConfigSelectors
import io.zaltalia.rdr2map.data.store.UserAction
import io.zaltalia.rdr2map.data.store.UserSelectors
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.domain.FreeTierLimits
import io.zaltalia.rdr2map.model.Location
import io.zaltalia.rdr2map.model.MediaItem
import io.zaltalia.rdr2map.ui.MapActivity
import io.zaltalia.rdr2map.ui.gallery.MediaGalleryFragment
import io.zaltalia.rdr2map.ui.gallery.YouTubePlayerFragment
import io.zaltalia.rdr2map.utils.GlideUtil
import io.zaltalia.rdr2map.utils.MarkerIconCache
import io.zaltalia.rdr2map.utils.ToastUtils
import io.zaltalia.rdr2map.utils.YouTubeLinkParser
import io.zaltalia.rdr2map.utils.ioMainCompletable
import io.reactivex.rxkotlin.addTo
import redux.asObservable
import timber.log.Timber

/**
 * The sliding panel with the selected location: title, category, description, its first image
 * (tap: the gallery), the video button, the found chip and share.
 */
class InfoPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    @BindView(R.id.info_icon)
    lateinit var iconView: ImageView
    @BindView(R.id.info_title)
    lateinit var titleView: TextView
    @BindView(R.id.info_category)
    lateinit var categoryView: TextView
    @BindView(R.id.info_description)
    lateinit var descriptionView: TextView
    @BindView(R.id.info_image)
    lateinit var imageView: ImageView
    @BindView(R.id.info_image_play_button)
    lateinit var videoPlayButton: ImageView
    @BindView(R.id.info_found_chip)
    lateinit var foundView: Chip
    @BindView(R.id.info_edit_chip)
    lateinit var editButton: Chip
    @BindView(R.id.info_share)
    lateinit var shareButton: View

    /**
     * Null until setLocation is called; each handler returns early while it is null.
     */
    private var location: Location? = null

    /**
     * Throws a ClassCastException outside a MapActivity, and init already uses it.
     */
    private val activity: MapActivity
        get() = context as MapActivity

    init {
        LayoutInflater.from(context).inflate(R.layout.view_info_panel, this, true)
        ButterKnife.bind(this)

        foundView.setOnClickListener { onFoundClick() }
        shareButton.setOnClickListener { onShareClick() }
        imageView.setOnClickListener { openGallery() }
        videoPlayButton.setOnClickListener { openVideo() }
        // The edit chip stays hidden, and setLocation hides it again for each location.
        editButton.visibility = View.GONE

        // The found chip follows the store (found here, from another view, or a category reset).
        appStore().asObservable()
            .subscribe({ updateFoundView() }, { Timber.e(it) })
            .addTo(activity.subscription)
    }

    fun setLocation(location: Location) {
        this.location = location
        // The lookup can miss; the category text is then empty and a placeholder icon is shown.
        val category = Categories.categoryById(appStore().state, location.categoryId)
        val glide = GlideUtil.getRequestManagerFromView(this)

        titleView.text = location.title
        categoryView.text = category?.title ?: ""
        descriptionView.text = location.description ?: ""
        if (category != null) {
            glide.load(MarkerIconCache.getIconPath(category)).into(iconView)
        } else {
            iconView.setImageResource(R.drawable.ic_category_placeholder)
        }

        val image = images(location).firstOrNull()
        if (image != null) {
            imageView.visibility = View.VISIBLE
            glide.load(image.url).into(imageView)
        } else {
            // Clearing cancels any load for the previous location, so its image cannot appear
            // after the view is hidden.
            glide.clear(imageView)
            imageView.visibility = View.GONE
        }
        // The media container is visible while there is an image or a video; for example, a
        // location whose only media is one YouTube link shows the play button with no image.
        videoPlayButton.visibility = if (video(location) != null) View.VISIBLE else View.GONE
        (imageView.parent as View).visibility =
            if (image != null || video(location) != null) View.VISIBLE else View.GONE

        editButton.visibility = View.GONE
        // A newly set location gets its chip state from the store at once, without waiting for the
        // next store change.
        updateFoundView()
    }

    private fun updateFoundView() {
        val location = location ?: return
        foundView.isChecked = UserSelectors.isLocationFound(appStore().state, location.id)
    }

    private fun onFoundClick() {
        val location = location ?: return
        val state = appStore().state
        // found is the requested state, the opposite of what the store holds now.
        val found = !UserSelectors.isLocationFound(state, location.id)
        // The chip checked itself on the tap; it shows the store until the server has the change.
        updateFoundView()

        // Runs after the chip is reset, so a refused tap leaves the chip as the store has it.
        if (!UserManager.getInstance().isLoggedIn) {
            ToastUtils.showToast(context, "You must be logged in to mark locations as found")
            return
        }
        // Only marking as found is limited; a logged-in user can always unmark.
        if (found && !FreeTierLimits.isUnderMapLimit(state.mapState.selectedMap)) {
            ToastUtils.showToast(context, "You have reached the free limit of found locations. Upgrade to PRO to mark more.")
            return
        }

        // For example, for an unfound location found is true, so updateLocation is called; on
        // success ToggleLocation(id, true) updates the store, and the subscription checks the
        // chip.
        val call = if (found) ApiClient.service.updateLocation(location.id) else ApiClient.service.deleteLocation(location.id)
        call.ioMainCompletable()
            .subscribe({
                appStore().dispatch(UserAction.ToggleLocation(location.id, found))
            }, { error ->
                Timber.w(error)
                ToastUtils.error(context, "Error updating location: ${error.message}")
            })
            .addTo(activity.subscription)
    }

    private fun onShareClick() {
        val location = location ?: return
        // The id is appended as a query, so id 42 adds ?locationIds=42 to the selected
        // collection's url.
        val url = ConfigSelectors.findSelectedCollection(appStore().state).url + "?locationIds=" + location.id
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, location.title)
            .putExtra(Intent.EXTRA_TEXT, url)
        context.startActivity(Intent.createChooser(intent, "Share location"))
    }

    private fun openGallery() {
        val location = location ?: return
        val images = images(location)
        // Opens nothing when the location has no media or only video links.
        if (images.isEmpty()) return
        MediaGalleryFragment.newInstance(images).show(activity.supportFragmentManager, "gallery")
    }

    private fun openVideo() {
        val video = location?.let { video(it) } ?: return
        YouTubePlayerFragment.newInstance(video).show(activity.supportFragmentManager, "video")
    }

    /**
     * Every non-YouTube item counts as an image, in media order.
     */
    private fun images(location: Location): List<MediaItem> = location.media.filter { !isYouTubeLink(it) }

    /**
     * Only the first YouTube item is used, and later ones are not shown.
     */
    private fun video(location: Location): MediaItem? = location.media.firstOrNull { isYouTubeLink(it) }

    /**
     * A link to YouTube is a video, also when it gives no video id: the player tells the user that
     * the link is broken.
     */
    private fun isYouTubeLink(item: MediaItem): Boolean {
        // A link the parser can read is a video straight away; otherwise the host of the trimmed
        // url decides.
        if (YouTubeLinkParser.parse(item.url) != null) return true
        // A url without a scheme has no host here, so it does not count as a video.
        val host = Uri.parse(item.url.trim()).host ?: return false
        return host == "youtu.be" || host == "youtube.com" || host.endsWith(".youtube.com") ||
            host == "youtube-nocookie.com" || host.endsWith(".youtube-nocookie.com")
    }
}
