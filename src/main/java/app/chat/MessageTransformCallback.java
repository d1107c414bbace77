package app.chat;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import util.AppLog;
import stringutil.StringHelper;
import transform.MessageTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * Attaches the transformed text to the message and sends it. The message is still sent when the
 * transform fails.
 */
public final class MessageTransformCallback implements MessageTransformer.TransformCallback {
    public final RequestCallback callback;
    public final boolean forceSend;
    public final IMMessage message;
    public final long startTime;

    public MessageTransformCallback(long startTime, IMMessage message, RequestCallback callback) {
        this.startTime = startTime;
        this.message = message;
        // forceSend is always false in this constructor.
        this.forceSend = false;
        this.callback = callback;
    }

    @Override
    public final void onTransformDone(String content) {
        long currentTimeMillis = System.currentTimeMillis();
        AppLog.info("sendHiMessage-Transform", StringHelper.concat("onTransformDone:", content, "time=").append(currentTimeMillis - this.startTime).toString());
        IMMessage imMessage = this.message;
        Map<String, Object> remoteExtension = imMessage.getRemoteExtension();
        // Existing extension entries are kept. Only transformContent is set or overwritten.
        if (remoteExtension == null) {
            remoteExtension = new HashMap<>();
        }
        remoteExtension.put("transformContent", content);
        imMessage.setRemoteExtension(remoteExtension);
        SayHiHelper.sendSayHi(imMessage, this.forceSend, this.callback);
    }

    @Override
    public final void onTransformFailed(String error) {
        long currentTimeMillis = System.currentTimeMillis();
        AppLog.info("sendHiMessage-Transform", StringHelper.concat("onTransformFailed:", error, "time=").append(currentTimeMillis - this.startTime).toString());
        // On failure the message is sent without transformContent.
        SayHiHelper.sendSayHi(this.message, this.forceSend, this.callback);
    }
}
