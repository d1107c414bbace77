package com.lannelio.woochat.chat.adapters.msg;

import android.view.View;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.chat.input.MessageListPanelEx;

public final class ResendClickListener implements View.OnClickListener {
    public final MessageAdapter adapter;
    public final IMMessage message;
    public ResendClickListener(MessageAdapter adapter, IMMessage message) {
        this.adapter = adapter;
        this.message = message;
    }
    @Override
    public void onClick(View v) {
        // The adapter's listener must be set (MessageListPanelEx sets its ResendListener), else
        // onClick throws NullPointerException.
        MessageAdapter.MessageHolder listener = this.adapter.getListener();
        // only outgoing messages; file attachments are resent only after a failure
        if (this.message.getDirect() == MsgDirectionEnum.Out) {
            if (this.message.getStatus() == MsgStatusEnum.fail) {
                listener.resend(this.message);
            } else if (!(this.message.getAttachment() instanceof FileAttachment)) {
                listener.resend(this.message);
            }
        }
    }
}
