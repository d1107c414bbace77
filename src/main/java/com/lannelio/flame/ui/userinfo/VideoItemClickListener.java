/*
 * Decides what happens after a profile video is tapped, once the VIP status lookup returns. Status
 * 1 opens VideoPlayActivity with the adapter's whole list and the tapped position. Any other
 * status records "user_video" as the click source and opens the VIP screen, and a failed lookup
 * shows a toast.
 */
package com.lannelio.flame.ui.userinfo;

import android.content.Intent;

import com.lannelio.flame.R;
import com.lannelio.flame.ui.video_play.VideoPlayActivity;
import com.lannelio.flame.ui.vip.VipActivity;
import com.lannelio.woodata.entities.response.OtherVideoRe;

import java.io.Serializable;
import java.util.List;

import tracking.ClickSourceTracker;
import util.ToastUtil;
import app.support.VipManager;

public final class VideoItemClickListener implements VipManager.VipCallback {
    public final ItInfoActivity activity;
    public final int position;

    public VideoItemClickListener(ItInfoActivity itInfoActivity, int i) {
        this.activity = itInfoActivity;
        this.position = i;
    }

    @Override
    public final void onFailure() {
        ToastUtil.show(R.string.get_vip_failed, 0);
    }

    @Override
    public final void onSuccess(int i) {
        ItInfoActivity itInfoActivity = this.activity;
        if (i == 1) {
            List<OtherVideoRe> list = (List) itInfoActivity.videoAdapter.getData();
            int i2 = VideoPlayActivity.REQUEST_CODE;
            Intent intent = new Intent(itInfoActivity, VideoPlayActivity.class);
            // The cast to Serializable requires the adapter's data list to be serializable,
            // otherwise it throws here.
            intent.putExtra("list", (Serializable) list);
            intent.putExtra("position", this.position);
            itInfoActivity.startActivity(intent);
            return;
        }
        // The source is set before VipActivity starts.
        ClickSourceTracker.Holder.INSTANCE.source = "user_video";
        VipActivity.start(itInfoActivity, false);
    }
}
