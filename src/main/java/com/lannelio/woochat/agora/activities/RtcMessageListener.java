/*
 * Adds incoming text messages to the video call screen's chat. A message counts only when the
 * activity has a userBean and the message's session id equals the activity's sessionId. It is then
 * appended, the list is sorted with RtcVideoCallActivity.TAG as comparator, the adapter is
 * notified and refreshChat is called.
 */
package com.lannelio.woochat.agora.activities;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import call.MessageListenerRegistry;

import java.util.Collections;
import java.util.List;

public final class RtcMessageListener implements MessageListenerRegistry.MessageListener {
    public final RtcVideoCallActivity activity;
    public RtcMessageListener(RtcVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessage(IMMessage message) {
        if (message != null) {
            if (activity.userBean != null && message.getMsgType().getValue() == MsgTypeEnum.text.getValue()) {
                // equals is called on the message's session id, so a null activity sessionId fails
                // the match instead of throwing.
                boolean sameSession = (activity.userBean != null && message.getSessionId() != null) && message.getSessionId().equals(activity.sessionId);
                if (sameSession) {
                    List<IMMessage> messages = activity.messageAdapter.messages;
                    messages.add(message);
                    if (messages.size() != 0) {
                        Collections.sort(messages, RtcVideoCallActivity.TAG);
                    }
                    activity.messageAdapter.notifyDataSetChanged();
                    activity.refreshChat();
                }
            }
        }
    }
}
