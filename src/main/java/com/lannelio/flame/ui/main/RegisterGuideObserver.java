/*
 * Fills the activity's register-guide popup with the server's title, content and user list. It
 * then shows the popup centred and starts a pulsing scale animation on its action view.
 */
package com.lannelio.flame.ui.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;

import androidx.lifecycle.Observer;

import com.lannelio.woodata.entities.response.RegisterGuideRe;

import app.dialog2.RegisterGuidePopup;

public final class RegisterGuideObserver implements Observer {

    public final MainActivity activity;

    public RegisterGuideObserver(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onChanged(Object o) {
        // A null value is ignored, so the popup keeps whatever it showed before.
        if (o == null) {
            return;
        }

        RegisterGuideRe guideRe = (RegisterGuideRe) o;
        RegisterGuidePopup guidePopup = activity.getRegisterGuidePopup();
        guidePopup.contentView.setText(guideRe.content);
        guidePopup.titleView.setText(guideRe.title);
        // setList replaces the adapter's users with the new list.
        guidePopup.adapter.setList(guideRe.users);
        Activity popupActivity = guidePopup.activity;
        // A null window token means the activity's window is not attached yet. Showing a
        // PopupWindow then would fail, so nothing is shown.
        if (popupActivity.getWindow().getDecorView().getRootView().getWindowToken() != null) {
            PopupWindow popupWindow = guidePopup.popup;
            // The popup is shown only if it exists, is not already showing, and the activity is
            // not destroyed.
            if (popupWindow != null && !popupWindow.isShowing() && !popupActivity.isDestroyed()) {
                guidePopup.popup.update();
                guidePopup.popup.showAtLocation(popupActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                AnimatorSet set = new AnimatorSet();
                if (!set.isRunning()) {
                    // Endless pulsing scale on the action view
                    ValueAnimator scaleX = ObjectAnimator.ofFloat(guidePopup.commitView, "scaleX",
                            new float[]{1.0F, 0.9F, 1.0F, 0.9F, 1.0F});
                    ValueAnimator scaleY = ObjectAnimator.ofFloat(guidePopup.commitView, "scaleY",
                            new float[]{1.0F, 0.9F, 1.0F, 0.9F, 1.0F});
                    scaleX.setRepeatCount(ValueAnimator.INFINITE);
                    scaleY.setRepeatCount(ValueAnimator.INFINITE);
                    // The keyframe sequence is symmetric, so reverse repeats look the same as
                    // forward ones. The pulse runs until the animators are cancelled.
                    scaleY.setRepeatMode(ValueAnimator.REVERSE);
                    scaleX.setRepeatMode(ValueAnimator.REVERSE);
                    set.play(scaleX).with(scaleY);
                    // AnimatorSet.setDuration overrides the duration of both child animators.
                    set.setDuration(3000L);
                    set.setInterpolator(new LinearInterpolator());
                    set.start();
                }
            }
        }
    }
}
