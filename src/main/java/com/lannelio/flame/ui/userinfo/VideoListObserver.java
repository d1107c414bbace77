/*
 * Shows the profile's video section once a non-empty video list arrives. The videos title and list
 * are made visible, the adapter receives the list, and the activity is registered as the adapter's
 * item click listener. A null or empty list leaves the section as it was.
 */
package com.lannelio.flame.ui.userinfo;

import androidx.lifecycle.Observer;

import com.lannelio.woodata.entities.response.OtherVideoRe;
import com.lannelio.woodata.entities.vmbean.OtherVideoWrapBean;

import java.util.List;

import app.adapter.OtherVideosAdapter;
import binding.ActivityItInfoBinding;

public final class VideoListObserver implements Observer {
    public final ItInfoActivity activity;

    public VideoListObserver(ItInfoActivity itInfoActivity) {
        this.activity = itInfoActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean z;
        OtherVideoWrapBean otherVideoWrapBean = (OtherVideoWrapBean) obj;
        List<OtherVideoRe> list = otherVideoWrapBean.list;
        if (list != null) {
            if (list.size() <= 0) {
                z = false;
            } else {
                z = true;
            }
            if (z) {
                ItInfoActivity itInfoActivity = this.activity;
                ((ActivityItInfoBinding) itInfoActivity.binding).tvVideos.setVisibility(0);
                ((ActivityItInfoBinding) itInfoActivity.binding).rvVideos.setVisibility(0);
                itInfoActivity.videoAdapter.setList(otherVideoWrapBean.list);
                OtherVideosAdapter otherVideosAdapter = itInfoActivity.videoAdapter;
                // Each delivery sets the same activity again, and setting a listener replaces the
                // previous one, so repeated lists do not stack listeners.
                otherVideosAdapter.setOnItemClickListener(itInfoActivity);
            }
        }
    }
}
