/*
 * Handles the report and dislike entries of a video page's report menu, picked by an action code
 * given at construction; VideoPageAdapter creates one of each for every bound row. Both paths need
 * the adapter's listener, which must be a VideoFragmentListener whose this$0 fragment supplies the
 * context or the callback target. Both paths close the menu afterwards.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.http.RequestHelper;
import app.ui.binding.UserProfileBinding;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lannelio.flame.ui.main.RetryCallback;
import com.lannelio.flame.ui.main.VideoFragment;
import com.lannelio.flame.ui.main.VideoFragment.VideoFragmentListener;
import com.lannelio.flame.ui.report.ReportActivity;
import com.lannelio.woodata.entities.VideoBean;
import com.lannelio.woodata.entities.request.DislikeVideoReq;

public final class VideoActionListener implements View.OnClickListener {

    /**
     * 0 selects reporting; any other value selects disliking.
     */
    public final int action;
    public final VideoPageAdapter adapter;
    public final VideoBean video;
    public final BaseViewHolder holder;
    public final UserProfileBinding binding;

    public VideoActionListener(VideoPageAdapter adapter, VideoBean video, BaseViewHolder holder, UserProfileBinding binding, int action) {
        this.action = action;
        this.adapter = adapter;
        this.video = video;
        this.holder = holder;
        this.binding = binding;
    }

    // 0: report the video's user; otherwise: dislike the video.
    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                VideoPageAdapter.OnVideoActionListener listener = adapter.listener;
                if (listener != null) {
                    holder.getAdapterPosition();
                    // Reporting starts ReportActivity with the user's userStringId and a fixed
                    // position of 3.
                    Context context = ((VideoFragmentListener) listener).this$0.getContext();
                    String userStringId = video.user.userStringId;
                    // Boxed, so the Serializable extra is stored.
                    Integer position = 3;
                    Intent intent = new Intent(context, ReportActivity.class);
                    intent.putExtra("userStringId", userStringId);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                    // The menu is hidden only after the activity has been started. If the listener
                    // is missing, nothing happens, including to the menu.
                    binding.reportMenu.getRoot().setVisibility(View.GONE);
                }
                return;
            }
            default: {
                VideoPageAdapter.OnVideoActionListener listener = adapter.listener;
                if (listener != null) {
                    holder.getAdapterPosition();
                    // Disliking sends the videoId to the server, and RetryCallback gets the
                    // fragment and the same id to handle the result.
                    int videoId = video.videoId;
                    VideoFragment fragment = ((VideoFragmentListener) listener).this$0;
                    DislikeVideoReq req = new DislikeVideoReq();
                    req.videoId = videoId;
                    RetryCallback callback = new RetryCallback(fragment, videoId);
                    RequestHelper.request("/Ly0D7AyJy0_VTlpFThobSA==/0vKT0GGT0TMLCDlpPyaSEQ==", req, Object.class, callback);
                    // As with reporting, the menu closes right after the request is sent, before
                    // any response arrives.
                    binding.reportMenu.getRoot().setVisibility(View.GONE);
                }
                return;
            }
        }
    }
}
