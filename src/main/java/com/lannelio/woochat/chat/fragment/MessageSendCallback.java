/*
 * Handles the result of a message SDK request for one message. It marks the message failed, stores
 * it locally when the request did not report success, and then notifies the send callback held by
 * MessageSendUtils, if one is set.
 */
package com.lannelio.woochat.chat.fragment;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public final class MessageSendCallback extends RequestCallbackWrapper {
    public final IMMessage message;

    public final MessageSendUtils utils;

    public MessageSendCallback(MessageSendUtils utils, IMMessage message) {

        this.utils = utils;
        this.message = message;
    }

    @Override
    public final void onResult(int code, Object result, Throwable exception) {
        List<IMMessage> successSet = (List<IMMessage>) result;
        message.setStatus(MsgStatusEnum.fail);
        // A non-200 code, a null result or an empty result list each count as no success and
        // trigger the local save, stamped with the current time.
        if (code != 200 || successSet == null || successSet.size() == 0) {
            NIMClient.getService(MsgService.class)
                    .saveMessageToLocalEx(message, false, System.currentTimeMillis());
        }
        if (utils.getCallback() != null) {
            utils.getCallback().onSendEnd();
            utils.getCallback().onSendStart();
        }
    }
}
