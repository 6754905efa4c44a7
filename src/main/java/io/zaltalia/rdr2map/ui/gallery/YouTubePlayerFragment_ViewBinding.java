/*
 * Binds the fragment's YouTube player view from its layout and releases the reference on unbind(),
 * which may run only once.
 */
package io.zaltalia.rdr2map.ui.gallery;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import io.zaltalia.horizonforbiddenwestmap.R;

public final class YouTubePlayerFragment_ViewBinding implements Unbinder {
    public YouTubePlayerFragment target;

    @UiThread
    public YouTubePlayerFragment_ViewBinding(YouTubePlayerFragment youTubePlayerFragment, View view) {
        this.target = youTubePlayerFragment;
        // The id must resolve to a YouTubePlayerView from the androidyoutubeplayer library, or the
        // lookup throws.
        youTubePlayerFragment.youTubePlayerView = Utils.findRequiredViewAsType(view, R.id.youtube_player_view, "field 'youTubePlayerView'", YouTubePlayerView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        YouTubePlayerFragment youTubePlayerFragment = this.target;
        if (youTubePlayerFragment != null) {
            // Clearing target first turns any later unbind() into an IllegalStateException.
            this.target = null;
            youTubePlayerFragment.youTubePlayerView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
