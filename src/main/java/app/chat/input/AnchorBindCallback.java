/*
 * Handles the anchor-binding lookup made while a chat message is sent. A bound result forwards the
 * message to the returned anchor account; an unbound result sends it the normal way.
 */
package app.chat.input;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lannelio.woochat.chat.fragment.MessageSendUtils;
import com.lannelio.woodata.entities.response.GetBindAuchorRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

public final class AnchorBindCallback extends HttpResponeListenerImpl {
    public final IMMessage message;
    public final MessageSendUtils utils;

    public AnchorBindCallback(MessageSendUtils messageSendUtils, IMMessage iMMessage) {
        this.utils = messageSendUtils;
        this.message = iMMessage;
    }

    /**
     * Routes on isAnchorBind alone; both branches hand the message to a static MessageSendUtils
     * helper, and no state is kept past the call.
     */
    @Override
    public final void onSuccess(String str, Object obj) {
        GetBindAuchorRe getBindAuchorRe = (GetBindAuchorRe) obj;
        if (getBindAuchorRe.isAnchorBind) {
            MessageSendUtils.Companion.forwardDeletedMessage(message, getBindAuchorRe.anchorAccid);
        } else {
            MessageSendUtils.Companion.sendMessage2(message);
        }
    }

    @Override
    public final void onFailure(String str, int i, Throwable throwable) {
        // With the binding unknown the message is neither forwarded nor sent: it is kept as
        // failed, so its alert sends it again.
        message.setStatus(MsgStatusEnum.fail);
        // The local copy is stored with fail status and the current time. The send callback, if
        // any, is then told the send has ended even though nothing went out.
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, false, System.currentTimeMillis());
        if (utils.getCallback() != null) {
            utils.getCallback().onSendEnd();
        }
    }
}
