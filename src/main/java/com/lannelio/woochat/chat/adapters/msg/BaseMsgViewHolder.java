package com.lannelio.woochat.chat.adapters.msg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lannelio.woodata.entities.UserBean;

/**
 * Renders the content of one message row. MessageAdapter creates holders with the no-argument
 * constructor, fills the fields below, adds getContentView() to the row and then calls
 * inflateContentView() and bindContentView().
 */
public abstract class BaseMsgViewHolder {

    public Context context;

    public IMMessage message;

    public MessageAdapter adapter;

    /**
     * The chat partner.
     */
    public UserBean sheUserBean;

    /**
     * The whole row view.
     */
    public View view;

    public boolean isVip;

    public BaseMsgViewHolder() {
    }

    /**
     * The content view, created anew for every bind.
     */
    public abstract View getContentView();

    /**
     * Looks up the content's child views.
     */
    public abstract void inflateContentView();

    /**
     * Shows the message in the content view.
     */
    public abstract void bindContentView();

    public void onItemClick() {
    }

    /**
     * Background of a received bubble, from the chat options.
     */
    public int leftBackground() {
        return kotlin.jvm.internal.ChatKit.options.receivedBubbleBackground;
    }

    /**
     * Background of a sent bubble, from the chat options.
     */
    public int rightBackground() {
        return kotlin.jvm.internal.ChatKit.options.sentBubbleBackground;
    }

    /**
     * Middle items are centred without avatar side or bubble.
     */
    public boolean isMiddleItem() {
        return false;
    }

    public boolean isShowBubble() {
        return true;
    }

    public boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    public <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    /** Places a child of the content's FrameLayout (e.g. the audio bubble's icon and duration). */
    public void setGravity(View view, int gravity) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = gravity;
            view.setLayoutParams(params);
        }
    }
}
