/*
 * Shows a full-screen dialog holding a MediaGalleryView filled with a list of media items.
 * newInstance stores the list in the arguments bundle, and onCreateView reads it back, so the
 * fragment must be created through newInstance.
 */
package io.zaltalia.rdr2map.ui.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.model.MediaItem
import io.zaltalia.rdr2map.ui.view.MediaGalleryView

class MediaGalleryFragment : DialogFragment() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // setStyle must run before the dialog is built, and onCreate comes before that.
    setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val activity = activity!!
    val view = MediaGalleryView(activity)

    val args = arguments!!
    // The double-bang throws if the fragment was built without newInstance or the list is missing.
    val mediaItems = args.getParcelableArrayList<MediaItem>(ARG_MEDIA_ITEMS_KEY)!!
    view.setItems(mediaItems)
    return view
  }

  companion object {
    private const val ARG_MEDIA_ITEMS_KEY = "ARG_MEDIA_ITEMS"

    fun newInstance(items: List<MediaItem>): MediaGalleryFragment {
      return MediaGalleryFragment().apply {
        arguments = Bundle().apply {
          // The list is copied into an ArrayList because putParcelableArrayList takes only an
          // ArrayList.
          putParcelableArrayList(
            ARG_MEDIA_ITEMS_KEY,
            ArrayList(items)
          )
        }
      }
    }
  }
}
