package com.lannelio.woochat.chat.fragment;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.chat.PhotoConsumeListener;

/**
 * The chat screen and the private-photo message being unlocked, for PrivatePhotoConsumeCallback:
 * on success the message's row is refreshed and the partner notified, on a lack of diamonds the
 * recharge screen opens from the fragment.
 */
public final class ConsumeHandler extends PhotoConsumeListener {
    public final MessageFragment fragment;
    public final IMMessage message;

    public ConsumeHandler(MessageFragment fragment, IMMessage message) {
        this.fragment = fragment;
        this.message = message;
    }
}
