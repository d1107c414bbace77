package com.lannelio.woochat.chat.http;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lannelio.woochat.chat.atcholder.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 聊天界面定制: extra actions for the input panel, a hook for activity results and a gate on
 * sending. Passed to the chat screen as the "customization" extra; subclasses override the hooks.
 */
public class SessionCustomization implements Serializable {

    /**
     * Added after the built-in actions of the input panel; null adds none.
     */
    protected ArrayList<BaseAction> actions;

    public ArrayList<BaseAction> getActions() {
        return actions;
    }

    /**
     * Results the chat activity receives are passed on here as well.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * A message this returns false for is not sent; the chat saves an empty tip in its place.
     */
    public boolean isAllowSendMessage(IMMessage message) {
        return true;
    }
}
