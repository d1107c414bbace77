/*
 * Adapts ItInfoActivity to MessageSendUtils. It supplies only the viewed user's id, and its
 * message-ready, send-start and send-end hooks do nothing.
 */
package com.lannelio.flame.ui.userinfo;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lannelio.woochat.chat.fragment.MessageSendUtils;
import com.lannelio.woodata.entities.UserBean;

public final class ItInfoMessageSendCallback implements MessageSendUtils.SendCallback {
    public final UserInfoObserver owner;

    public ItInfoMessageSendCallback(UserInfoObserver owner) {
        this.owner = owner;
    }

    @Override
    public final long getUserId() {
        UserBean userBean = owner.activity.user;
        // Reads activity.user each time it is called, so it reflects the latest UserInfoObserver
        // emission. It returns 0 until a user has been stored.
        return userBean == null ? 0 : userBean.userId;
    }

    @Override
    public final void onMessageReady(IMMessage iMMessage) {
    }

    @Override
    public final void onSendStart() {
    }

    @Override
    public final void onSendEnd() {
    }
}
