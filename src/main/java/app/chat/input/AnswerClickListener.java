/*
 * Sends a quick-answer reply as a custom peer-to-peer chat message when the user taps an answer
 * option. onClick first asks VipManager for the user's VIP info, keyed by the activity's string
 * form. Only on success does it hide the question layout, build an AnswerCustomMsgAttachment from
 * the answer text and ids, tag it with remote extras and hand it to the session's message sender.
 * A failed VIP lookup does nothing, so the question stays visible and nothing is sent.
 */
package app.chat.input;

import android.view.View;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lannelio.woochat.chat.adapters.msg.MessageAdapter;
import com.lannelio.woochat.chat.atcholder.AnswerCustomMsgAttachment;
import com.lannelio.woodata.entities.Answer;

import java.util.Map;

import app.chat.SayHiHelper;
import app.support.VipManager;
import util.AppLog;

public final class AnswerClickListener implements View.OnClickListener {
    public final MessageListPanelEx controller;
    public final Answer answer;
    public final IMMessage message;
    /**
     * Copied into the message's strategyId extra as is; being a boxed Integer it may be null.
     */
    public final Integer strategyId;

    public AnswerClickListener(MessageListPanelEx messageListController, Answer answer, IMMessage iMMessage, Integer num) {
        this.controller = messageListController;
        this.answer = answer;
        this.message = iMMessage;
        this.strategyId = num;
    }

    @Override
    public void onClick(View view) {
        VipManager.InstanceHolder.INSTANCE.requestVipInfo(this.controller.session.activity.toString(), new VipManager.VipCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(int i) {
                // 8 is View.GONE, so the question layout is removed from layout as well as hidden.
                AnswerClickListener.this.controller.binding.questionLayout.setVisibility(8);
                AnswerCustomMsgAttachment answerCustomMsgAttachment = new AnswerCustomMsgAttachment(AnswerClickListener.this.answer.answer, AnswerClickListener.this.answer.ids);
                AppLog.log("message sessionId:", AnswerClickListener.this.message.getSessionId());
                IMMessage createCustomMessage = MessageBuilder.createCustomMessage(AnswerClickListener.this.message.getSessionId(), SessionTypeEnum.P2P, answerCustomMsgAttachment);
                // Runs before getRemoteExtension, so the qa keys below are added to the extension
                // map this fills in; the put calls rely on that map being non-null.
                SayHiHelper.fillMessageExtras(createCustomMessage);
                Map<String, Object> remoteExtension = createCustomMessage.getRemoteExtension();
                remoteExtension.put("qaAnswer", "1");
                remoteExtension.put("strategyId", AnswerClickListener.this.strategyId);
                // The cast narrows the current user's id to int before it is stored in the extras.
                remoteExtension.put("userId", (int) AnswerClickListener.this.controller.currentUser.userId);
                createCustomMessage.setRemoteExtension(remoteExtension);
                // Sending happens only when the list adapter is a MessageAdapter; with any other
                // adapter the question layout is still hidden but no message goes out.
                if (AnswerClickListener.this.controller.adapter instanceof MessageAdapter) {
                    AnswerClickListener.this.controller.adapter.session.messageSender.sendMessage(createCustomMessage);
                }
            }
        });
    }
}
