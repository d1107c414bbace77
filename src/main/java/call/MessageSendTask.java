package call;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import msgsend.MessageCallback;

/**
 * Sends a chat text message again with the given text. The send starts as soon as the task is
 * created; the outcome goes to the callback, and the message status to the IM observers.
 */
public final class MessageSendTask {

    public final IMMessage message;
    public final String text;
    public final boolean resend;
    public final MessageCallback callback;

    public MessageSendTask(IMMessage message, String text, boolean resend, MessageCallback callback) {
        this.message = message;
        this.text = text;
        this.resend = resend;
        this.callback = callback;
        message.setContent(text);
        message.setStatus(MsgStatusEnum.sending);
        NIMClient.getService(MsgService.class).sendMessage(message, resend).setCallback(callback);
    }
}
