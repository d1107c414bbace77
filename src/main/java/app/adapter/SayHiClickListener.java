/*
 * Handles the info entry of a video page's report menu. It sends a request about the video's user,
 * identified by userStringId, and then hides the menu. The response goes to a UrlRequestListener
 * built from the hosting fragment's view model and the same id, so any follow-up is handled there.
 */
package app.adapter;

import android.view.View;

import app.http.RequestHelper;
import app.ui.binding.UserProfileBinding;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lannelio.flame.ui.main.UrlRequestListener;
import com.lannelio.flame.ui.main.VideoFragment.VideoFragmentListener;
import com.lannelio.flame.ui.main.VideoViewModel;
import com.lannelio.woodata.entities.VideoBean;
import com.lannelio.woodata.entities.request.ItInfoReq;

public final class SayHiClickListener implements View.OnClickListener {

    public final VideoPageAdapter adapter;
    public final VideoBean video;
    public final BaseViewHolder holder;
    public final UserProfileBinding binding;

    public SayHiClickListener(VideoPageAdapter adapter, VideoBean video, BaseViewHolder holder, UserProfileBinding binding) {
        this.adapter = adapter;
        this.video = video;
        this.holder = holder;
        this.binding = binding;
    }

    @Override
    public final void onClick(View v) {
        // Without an action listener on the adapter, the click does nothing and the menu stays
        // open.
        VideoPageAdapter.OnVideoActionListener listener = adapter.listener;
        if (listener != null) {
            holder.getAdapterPosition();
            // The listener must be a VideoFragmentListener; its this$0 fragment supplies the view
            // model, which is cast to VideoViewModel.
            VideoViewModel viewModel = (VideoViewModel) ((VideoFragmentListener) listener).this$0.viewModel;
            String userStringId = video.user.userStringId;
            ItInfoReq req = new ItInfoReq();
            req.userStringId = userStringId;
            UrlRequestListener callback = new UrlRequestListener(viewModel, userStringId);
            RequestHelper.request("/Ly0D7AyJy0_VTlpFThobSA==/OyRl9Z91LYpFhNea_LBbgQ==", req, Object.class, callback);
            // The menu is hidden right after the request is sent, without waiting for a response.
            binding.reportMenu.getRoot().setVisibility(View.GONE);
        }
    }
}
