/*
 * Builds a popup window from pop_upload_avatar and wires its three controls. A tap on the content
 * area or the commit text goes to PopupButtonClickListener, which dismisses the popup or opens the
 * upload screen, and the back icon is routed through ClickDispatcher. The constructor only creates
 * the window and never shows it, so callers must display popupWindow themselves.
 */
package com.lannelio.flame.ui.userinfo;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lannelio.flame.R;

import app.callbacks.ClickDispatcher;

/**
 * Full-screen popup that offers to open UploadAvatarActivity.
 */
public final class UploadAvatarPopup {
    public final Activity activity;
    public RelativeLayout contentLayout;
    public TextView commitView;
    public ImageView backView;
    public PopupWindow popupWindow;

    public UploadAvatarPopup(FragmentActivity activity) {
        this.activity = activity;
        View view = View.inflate(activity, R.layout.pop_upload_avatar, null);
        contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
        commitView = (TextView) view.findViewById(R.id.tv_commit);
        backView = (ImageView) view.findViewById(R.id.iv_back);
        // Passing -1 for both sizes is MATCH_PARENT, which makes the window cover its whole
        // parent.
        popupWindow = new PopupWindow(view, -1, -1);
        // A color of 0 gives a fully transparent background, so only the inflated layout is
        // visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        contentLayout.setOnClickListener(new PopupButtonClickListener(this, 0));
        // The back icon uses the shared ClickDispatcher with this popup and code 18, unlike the
        // other two controls.
        backView.setOnClickListener(new ClickDispatcher(this, 18));
        commitView.setOnClickListener(new PopupButtonClickListener(this, 1));
    }
}
