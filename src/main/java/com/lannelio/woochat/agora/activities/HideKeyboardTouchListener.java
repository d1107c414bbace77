/*
 * Touch handler that dismisses the soft keyboard on the video call screen when the activity's
 * keyboardShown flag is set. It hides the keyboard through the message input's window token and
 * clears that field's focus.
 */
package com.lannelio.woochat.agora.activities;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class HideKeyboardTouchListener implements View.OnTouchListener {
    public final RtcVideoCallActivity activity;
    public HideKeyboardTouchListener(RtcVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        if (activity.keyboardShown) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.binding.messageInput.getWindowToken(), 0);
            activity.binding.messageInput.clearFocus();
            result = true;
        }
        // Returns true only when it dismissed the keyboard, so touches made with no keyboard open
        // pass on to normal handling.
        return result;
    }
}
