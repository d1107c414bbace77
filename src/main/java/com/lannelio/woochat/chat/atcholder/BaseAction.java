package com.lannelio.woochat.chat.atcholder;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

import x7.SessionContainer;

/**
 * 输入框"更多"面板中的一项: 图标, 标题, 点击动作.
 * The input controller gives each action its position (setIndex) and the chat session
 * (setContainer) before any click.
 */
public abstract class BaseAction implements Serializable {

    private final int iconResId;

    private final int titleId;

    private transient SessionContainer container;

    /**
     * Position in the action list; makeRequestCode stores it 1-based in bits 8-15.
     */
    private transient int index;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public abstract void onClick();

    /**
     * Results of requests made with makeRequestCode arrive here with the action's own code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setContainer(SessionContainer container) {
        this.container = container;
    }

    public Activity getActivity() {
        return container.activity;
    }

    public String getAccount() {
        return container.sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    /**
     * Sends through the chat screen, which adds the message to the list.
     */
    public void sendMessage(IMMessage message) {
        container.messageSender.onSendMessage(message);
    }

    /**
     * The low 8 bits hold requestCode, bits 8-15 the 1-based index, so the chat screen can route the
     * result back to this action. For example index 0 and code 4 give 0x104.
     */
    protected int makeRequestCode(int requestCode) {
        return ((index + 1) << 8) + (requestCode & 0xff);
    }
}
