package app.chat.input;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lannelio.woochat.chat.fragment.MessageSendUtils;
import com.lannelio.woodata.entities.response.GetBindAuchorRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

/**
 * Forwards the message to anchorAccid when an anchor is bound, and otherwise sends it unchanged.
 */
public final class AnchorBindCallback extends HttpResponeListenerImpl {
    public final IMMessage message;

    public AnchorBindCallback(IMMessage iMMessage) {
        this.message = iMMessage;
    }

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
    }
}
