package app.chat;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lannelio.woochat.chat.fragment.MessageSendUtils;
import com.lannelio.woodata.entities.response.GetBindAuchorRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

/**
 * Chooses whether to send the message directly or redirect it, based on the anchor-bind check.
 */
public final class AnchorBindListener extends HttpResponeListenerImpl {
    public final RequestCallback callback;
    public final IMMessage message;
    public final boolean resend;

    public AnchorBindListener(IMMessage message, boolean resend, RequestCallback callback) {
        this.message = message;
        this.resend = resend;
        this.callback = callback;
    }

    /**
     * On failure nothing is sent and the callback is never invoked.
     */
    @Override
    public final void onFailure(String method, int errorCode, Throwable throwable) {
    }

    @Override
    public final void onSuccess(String method, Object obj) {
        GetBindAuchorRe bindResponse = (GetBindAuchorRe) obj;
        boolean anchorBind = bindResponse.isAnchorBind;
        IMMessage imMessage = this.message;
        // For a bound anchor, the message is saved locally and forwarded to the anchor's account
        // instead of being sent.
        if (anchorBind) {
            MessageSendUtils.Companion.saveMessageLocally(imMessage);
            MessageSendUtils.Companion.forwardDeletedMessage(imMessage, bindResponse.anchorAccid);
            return;
        }
        // The resend flag is passed through to the send, and the result goes to the caller's
        // callback.
        NIMClient.getService(MsgService.class).sendMessage(imMessage, this.resend).setCallback(this.callback);
    }
}
