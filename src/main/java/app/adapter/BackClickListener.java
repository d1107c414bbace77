/*
 * Forwards a back-button tap from the video play list to the hosting activity's onBackClick. The
 * activity is reached through the adapter's listener, cast to VideoPlayClickHandler, and its
 * this$0 field.
 */
package app.adapter;

import android.view.View;

import com.lannelio.flame.ui.video_play.VideoPlayActivity.VideoPlayClickHandler;

public final class BackClickListener implements View.OnClickListener {

    public final VideoPlayAdapter host;

    public BackClickListener(VideoPlayAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        VideoPlayAdapter.OnVideoPlayListener listener = host.getListener();
        // With no listener set, the tap is ignored.
        if (listener != null) {
            ((VideoPlayClickHandler) listener).this$0.onBackClick(view);
        }
    }
}
