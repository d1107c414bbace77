/*
 * First step of sending a chat message, driven by the isSend flag of the result. Any value but "1"
 * records a tracking source and passes the message to MessageSendUtils to refresh. "1" starts an
 * anchor-binding lookup for the message's session, which AnchorBindCallback completes.
 */
package app.chat.input;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lannelio.woochat.chat.fragment.MessageSendUtils;
import com.lannelio.woodata.entities.request.GetBindAuchorReq;
import com.lannelio.woodata.entities.response.FreeMsgNumRe;
import com.lannelio.woodata.entities.response.GetBindAuchorRe;

import app.http.RequestHelper;
import app.support.CallbackRegistry;
import tracking.ClickSourceTracker;

import java.util.ArrayList;

public final class SendMessageCallback implements CallbackRegistry.FreeMsgNumCallback {

    public final IMMessage message;
    public final MessageSendUtils utils;

    public SendMessageCallback(MessageSendUtils messageSendUtils, IMMessage iMMessage) {
        this.utils = messageSendUtils;
        this.message = iMMessage;
    }

    @Override
    public final void onSuccess(FreeMsgNumRe freeMsgNumRe) {
        // Null and empty isSend are handled the same as any value other than "1".
        if (TextUtils.isEmpty(freeMsgNumRe.isSend) || !freeMsgNumRe.isSend.equals("1")) {
            ClickSourceTracker.Holder.INSTANCE.source = "chat_text_vip"; // 记录来源
            MessageSendUtils.Companion.refreshMessage(utils, message);
        }
        // 绑定主播逻辑
        else {
            ArrayList arrayList = MessageSendUtils.Companion.getPendingUuids();

            MessageSendUtils messageSendUtils = utils;
            String sessionId = message.getSessionId();

            GetBindAuchorReq getBindAuchorReq2 = new GetBindAuchorReq(sessionId);
            AnchorBindCallback callback = new AnchorBindCallback(utils, message);
            // The lookup is keyed by the session id, and AnchorBindCallback keeps both the sender
            // utils and the message for whichever branch it takes.
            RequestHelper.request("/WGmq9Vu1s_lCuLgGgjWEEw==/CYQl5kVDCM1lwScY69jHFQ==", getBindAuchorReq2, GetBindAuchorRe.class, messageSendUtils.getOwner(), callback);
        }
    }

    @Override
    public final void onFailure() {
        // A failed check takes the same refresh path as a refusal, but without recording a source.
        MessageSendUtils.Companion.refreshMessage(utils, message);
    }
}
