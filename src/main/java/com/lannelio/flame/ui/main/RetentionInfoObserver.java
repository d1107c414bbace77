/*
 * Fills the retention dialog with server text, the other user's name, avatar and flag. It then
 * shows the dialog centred over the activity. The response is stored on the activity, and the
 * activity's retention flag is set, before any of this.
 */
package com.lannelio.flame.ui.main;

import android.text.TextUtils;
import android.view.Gravity;

import androidx.lifecycle.Observer;

import com.lannelio.flame.R;
import com.lannelio.woodata.entities.response.BlissRetentionRsp;

import image.ImageLoader;
import app.dialog2.RetentionDialog;

public final class RetentionInfoObserver implements Observer {


    public final RetentionDialog header;
    public final MainActivity activity;

    public RetentionInfoObserver(MainActivity self, RetentionDialog header) {
        this.activity = self;
        this.header = header;
    }

    @Override
    public void onChanged(Object o) {
        BlissRetentionRsp model = (BlissRetentionRsp) o;
        // These are set even when the response is null, so the activity can still use the flag and
        // stored value.
        activity.canShowRetention = true;
        activity.retentionRsp = model;
        if (null != model) {
            // Text and name change only when the response has non-empty values; otherwise the
            // previous text stays.
            if (!TextUtils.isEmpty(model.retentionText)) {
                String retentionText = model.retentionText;
                header.contentView.setText(retentionText);
            }
            if (null != model.userDetail) {
                if (!TextUtils.isEmpty(model.userDetail.nickname)) {
                    String name = model.userDetail.nickname;
                    header.nameView.setText(name);
                }
                //头像
                String avatar = model.userDetail.smallIcon;
                // Both image loads use the same drawable as placeholder and error image, so a
                // missing URL still shows a default.
                ImageLoader.display(com.bumptech.glide.Glide.with(header.activity).load(avatar), header.avatarView,
                        -1, -1, R.drawable.ic_default_circle_portriat, R.drawable.ic_default_circle_portriat);
                //国旗
                String flag_icon = model.userDetail.nationalFlagUrl;
                ImageLoader.display(com.bumptech.glide.Glide.with(header.activity).load(flag_icon), header.flagView,
                        0, 0, R.drawable.ic_country_placeholder, R.drawable.ic_country_placeholder);
            }
        }
        // The popup shows only when the window is attached, the popup exists and is hidden, and
        // the activity is alive. This runs even for a null response.
        if (header.activity.getWindow().getDecorView().getRootView().getWindowToken() != null && header.popup != null && !header.popup.isShowing() && !header.activity.isDestroyed()) {
            header.popup.update();
            header.popup.showAtLocation(header.activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }
}
