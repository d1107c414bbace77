/*
 * Reacts to three kinds of own-profile LiveData, chosen by the state code given at construction.
 * Code 0 binds the user. Code 1 toggles the unread dot. Any other code may open the phone-binding
 * panel. That panel is created lazily and kept on the fragment. On each show its input state is
 * reset and its timer helper is attached to the activity's lifecycle.
 */
package com.lannelio.flame.ui.main;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.lannelio.flame.R;
import com.lannelio.flame.ui.userinfo.UserInfoPage;
import com.lannelio.flame.utils.VerifyCodeTimerHelper;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.response.PromptBindPhoneRe;

import task.IndexedTask;

public final class MainStateObserver implements Observer {


    public final int state;

    public final OwnFragment fragment;

    public MainStateObserver(OwnFragment fragment, int state) {
        this.state = state;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        switch (state) {
            case 0:
                // State 0 expects a UserBean and passes it to the fragment.
                UserBean user = (UserBean) o;
                fragment.bindUser(user);
                break;
            case 1:
                // State 1 expects a non-null count. Only a count above zero shows the dot.
                Integer promo = (Integer) o;
                fragment.binding.unreadDot.setVisibility(promo > 0 ? View.VISIBLE : View.GONE);
                break;
            default:
                PromptBindPhoneRe phoneRe = (PromptBindPhoneRe) o;
                // Nothing happens unless the response asks for the prompt.
                if (phoneRe.isPrompt) {
                    // The panel is built once and reused on later prompts.
                    if (fragment.userInfoPanel == null) {
                        fragment.userInfoPanel = new UserInfoPage(fragment.getActivity());
                    }
                    UserInfoPage panel = fragment.userInfoPanel;
                    PopupWindow popupWindow = panel.popupWindow;
                    // The panel only shows when its popup exists, is not already on screen, and
                    // its activity is still alive. This avoids showing a window for a destroyed
                    // activity.
                    if (popupWindow != null && !popupWindow.isShowing()) {
                        FragmentActivity panelActivity = panel.activity;
                        if (panelActivity != null && !panelActivity.isDestroyed()) {
                            panel.popupWindow.update();
                            panel.popupWindow.showAtLocation(panelActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            com.netease.nimlib.u.y_2 nimTask = new com.netease.nimlib.u.y_2(5);
                            com.netease.nimlib.d.f.o_2 nimCallback = new com.netease.nimlib.d.f.o_2(6);
                            // Runs an IndexedTask for the panel on a new thread, so the UI thread
                            // is not blocked.
                            new Thread(new IndexedTask(panel, 3, nimTask, nimCallback)).start();
                            ((ProgressBar) panel.binding.progressBar).setVisibility(View.GONE);
                            // Clearing the countdown, the code input and the button label resets
                            // the panel. A new show then does not carry over an earlier attempt.
                            panel.countDown = 0;
                            ((EditText) panel.binding.codeInput).setText(null);
                            panel.binding.sendButton.setText(panelActivity.getResources().getString(R.string.send));
                            // Sending is enabled once the input holds at least 5 characters
                            if (((EditText) panel.binding.phoneInput).getText().toString().length() >= 5) {
                                panel.binding.sendButton.setEnabled(true);
                            } else {
                                panel.binding.sendButton.setEnabled(false);
                            }
                            panel.setupListeners();
                            // The timer helper is created once and bound to the send button and
                            // phone input.
                            if (panel.timerHelper == null) {
                                panel.timerHelper = new VerifyCodeTimerHelper(panelActivity, panel.binding.sendButton,
                                        (EditText) panel.binding.phoneInput);
                            }
                            VerifyCodeTimerHelper timerHelper = panel.timerHelper;
                            ((FragmentActivity) timerHelper.context).getLifecycle().addObserver(timerHelper.lifecycleObserver);
                        }
                    }
                }
                break;
        }
    }

}
