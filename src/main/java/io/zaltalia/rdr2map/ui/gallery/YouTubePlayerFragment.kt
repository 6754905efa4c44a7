/*
 * Plays the YouTube video of one media item in a full-screen dialog. newInstance puts the item in
 * the arguments. onViewCreated binds the player view, turns the item's URL into a video id, and
 * then either asks the player view for its player through VideoReadyListener or shows an error
 * toast. The unbinder set in onViewCreated is released in onDestroyView.
 */
package io.zaltalia.rdr2map.ui.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.model.MediaItem
import io.zaltalia.rdr2map.utils.ToastUtils
import io.zaltalia.rdr2map.utils.YouTubeLinkParser

class YouTubePlayerFragment : DialogFragment() {
  @BindView(R.id.youtube_player_view)
  lateinit var youTubePlayerView: YouTubePlayerView

  /**
   * This is lateinit and set only in onViewCreated, so onDestroyView throws if no view was ever
   * created.
   */
  lateinit var unbinder: Unbinder

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // The inflater comes from the fragment's context rather than the one passed in, and context!!
    // throws if the fragment is detached.
    val localInflater = LayoutInflater.from(context!!)
    // attachToRoot is false because the fragment manager adds the returned view itself.
    return localInflater.inflate(R.layout.fragment_youtube_player, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    unbinder.unbind()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Binding must happen before youTubePlayerView is read below.
    unbinder = ButterKnife.bind(this, view)
    val args = arguments!!
    val mediaItem = args.getParcelable<MediaItem>(ARG_MEDIA_ITEM_KEY)!!
    // A null id means the URL could not be parsed, so no player is requested.
    val videoId = YouTubeLinkParser.parse(mediaItem.url)
    if (videoId != null) {
      // The callback may run later, once the player is ready, and possibly after the view is
      // destroyed.
      youTubePlayerView.getYouTubePlayerWhenReady(VideoReadyListener(videoId, this))
    } else {
      ToastUtils.error(view.context, "YouTube video link may be broken :(")
    }
  }

  /**
   * Holds the fragment so the callback can reach youTubePlayerView, which is bound only while the
   * view exists: a player ready after the view is gone leaves it alone.
   */
  class VideoReadyListener(
    private val videoId: String,
    private val fragment: YouTubePlayerFragment
  ) : YouTubePlayerCallback {
    override fun onYouTubePlayer(player: YouTubePlayer) {
      // The second argument is the start time in seconds, so playback begins at the start of the
      // video.
      player.loadVideo(videoId, 0f)
      if (fragment.view != null) fragment.youTubePlayerView.matchParent()
    }
  }

  companion object {
    private const val ARG_MEDIA_ITEM_KEY = "ARG_MEDIA_ITEM"

    fun newInstance(mediaItem: MediaItem): YouTubePlayerFragment {
      return YouTubePlayerFragment().apply {
        arguments = Bundle().apply {
          putParcelable(ARG_MEDIA_ITEM_KEY, mediaItem)
        }
      }
    }
  }
}
