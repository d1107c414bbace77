/*
 * Supplies CallFragment's message box with text for each recent conversation and reacts to its
 * events. getRecentTitle looks up a contact's latest message through the NIM message service and
 * turns it into a one-line summary. getAttachmentSummary does the same for a single attachment.
 * openUserProfile opens a chat for one-to-one sessions. onPositionChanged spreads a new unread
 * count to an EventBus event and to the reminder listeners.
 */
package com.lannelio.flame.ui.main;

import android.text.TextUtils;

import app.chat.input.MsgBoxCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NetCallAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.lannelio.flame.R;
import com.lannelio.flame.app.WooApplication;
import com.lannelio.flame.nim.main.reminder.ReminderItem;
import com.lannelio.flame.nim.main.reminder.ReminderManager;
import com.lannelio.woochat.chat.atcholder.AnswerCustomMsgAttachment;
import com.lannelio.woochat.chat.atcholder.CustomAskForGiftAttachment;
import com.lannelio.woochat.chat.atcholder.CustomMsgQuestionAttachment;
import com.lannelio.woochat.chat.atcholder.CustomMsgSendGiftAttachment;
import com.lannelio.woochat.chat.atcholder.CustomNERTCMsgAttachment;
import com.lannelio.woochat.chat.atcholder.CustomPreviewNERTCMsgAttachment;
import com.lannelio.woochat.entities.MsgBoxBean;
import com.lannelio.woodata.event.UnreadMsgEvent;
import utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MsgBoxProvider implements MsgBoxCallback {
    public final CallFragment owner;

    public MsgBoxProvider(CallFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onDataLoaded() {
    }

    @Override
    public final String getRecentTitle(RecentContact recentContact) {
        String str;
        String recentMessageId = recentContact.getRecentMessageId();
        // The recent message id is wrapped in a one-element list because the lookup takes a list
        // of UUIDs.
        ArrayList<String> arrayList = new ArrayList<>(1);
        arrayList.add(recentMessageId);
        // This is the synchronous lookup: it returns the messages directly instead of through a
        // callback.
        List<IMMessage> queryMessageListByUuidBlock = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(arrayList);
        // If the lookup returns null or an empty list, the title is null.
        if (queryMessageListByUuidBlock != null && !queryMessageListByUuidBlock.isEmpty()) {
            int i = CallFragment.DEFAULT_INDEX;
            IMMessage iMMessage = queryMessageListByUuidBlock.get(0);
            this.owner.getClass();
            // Text and tip messages show their own content. Image, video and audio show a fixed
            // string resource. Notifications get an empty string, which falls through to the
            // remote extension below.
            switch (iMMessage.getMsgType()) {
                case text:
                case tip:
                    str = iMMessage.getContent();
                    break;
                case image:
                    // Strings come from the application instance rather than the fragment, so they
                    // resolve even when the fragment is detached.
                    str = WooApplication.instance.getResources().getString(R.string.picture_message);
                    break;
                case video:
                    str = WooApplication.instance.getResources().getString(R.string.video_message);
                    break;
                case audio:
                    str = WooApplication.instance.getResources().getString(R.string.audio_message);
                    break;
                case notification:
                    str = "";
                    break;
                case file:
                case location:
                case custom:
                default:
                    // File, location, custom and any other message type are summed up from the
                    // attachment, checked in a fixed order. A CustomNERTCMsgAttachment with call
                    // type 1 reads as a voice chat, and any other call type reads as a video chat.
                    MsgAttachment attachment = iMMessage.getAttachment();
                    if (attachment == null) {
                        str = WooApplication.instance.getResources().getString(R.string.unknown_message);
                        break;
                    } else if (attachment instanceof CustomMsgQuestionAttachment) {
                        str = ((CustomMsgQuestionAttachment) attachment).getQuestion();
                        break;
                    } else if (attachment instanceof AnswerCustomMsgAttachment) {
                        str = ((AnswerCustomMsgAttachment) attachment).getAnswer();
                        break;
                    } else if (attachment instanceof CustomMsgSendGiftAttachment) {
                        str = WooApplication.instance.getResources().getString(R.string.gift_message);
                        break;
                    } else if (attachment instanceof CustomNERTCMsgAttachment) {
                        CustomNERTCMsgAttachment customNERTCMsgAttachment = (CustomNERTCMsgAttachment) attachment;
                        if (customNERTCMsgAttachment.getCallType() == 1) {
                            str = WooApplication.instance.getResources().getString(R.string.voice_chat);
                            break;
                        } else {
                            str = WooApplication.instance.getResources().getString(R.string.video_chat);
                            break;
                        }
                    } else if (attachment instanceof NetCallAttachment) {
                        NetCallAttachment netCallAttachment = (NetCallAttachment) attachment;
                        // A NetCallAttachment counts as voice only when its type equals
                        // ChannelType.AUDIO's value; every other channel type shows as a video
                        // chat.
                        if (netCallAttachment.getType() == ChannelType.AUDIO.getValue()) {
                            str = WooApplication.instance.getResources().getString(R.string.voice_chat);
                            break;
                        } else {
                            str = WooApplication.instance.getResources().getString(R.string.video_chat);
                            break;
                        }
                    } else {
                        str = WooApplication.instance.getResources().getString(R.string.unknown_message);
                        break;
                    }
            }
            // Any null or empty summary, from any branch, falls back to the content key of the
            // message's remote extension.
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
            Map<String, Object> remoteExtension = iMMessage.getRemoteExtension();
            // The content value is cast to String, so a non-string value there throws
            // ClassCastException. A missing extension, an empty one, or a missing key gives null.
            return (remoteExtension == null || remoteExtension.isEmpty()) ? null : (String) remoteExtension.get("content");
        }
        return null;
    }

    @Override
    public final void openUserProfile(MsgBoxBean msgBoxBean) {
        // Only P2P sessions open a chat, passing the bean's userBean and null as the third
        // argument; every other session type is ignored.
        switch (msgBoxBean.recentContact.getSessionType()) {
            case P2P:
                ActivityUtils.openChat(this.owner.getActivity(), msgBoxBean.userBean, null);
                break;
            default:
                break;
        }
    }

    @Override
    public final String getAttachmentSummary(MsgAttachment msgAttachment) {
        // Unlike getRecentTitle, this also covers CustomAskForGiftAttachment and
        // CustomPreviewNERTCMsgAttachment, the latter always shown as a video chat. Any other
        // attachment, null included, yields null.
        if (msgAttachment instanceof CustomMsgQuestionAttachment) {
            return ((CustomMsgQuestionAttachment) msgAttachment).getQuestion();
        }
        if (msgAttachment instanceof AnswerCustomMsgAttachment) {
            return ((AnswerCustomMsgAttachment) msgAttachment).getAnswer();
        }
        if (msgAttachment instanceof CustomAskForGiftAttachment) {
            return WooApplication.instance.getResources().getString(R.string.ask_for_gift);
        }
        if (msgAttachment instanceof CustomMsgSendGiftAttachment) {
            return WooApplication.instance.getResources().getString(R.string.gift_message);
        }
        if (msgAttachment instanceof CustomNERTCMsgAttachment) {
            if (((CustomNERTCMsgAttachment) msgAttachment).getCallType() == 1) {
                return WooApplication.instance.getResources().getString(R.string.voice_chat);
            }
            return WooApplication.instance.getResources().getString(R.string.video_chat);
        } else if (msgAttachment instanceof NetCallAttachment) {
            if (((NetCallAttachment) msgAttachment).getType() == ChannelType.AUDIO.getValue()) {
                return WooApplication.instance.getResources().getString(R.string.voice_chat);
            }
            return WooApplication.instance.getResources().getString(R.string.video_chat);
        } else if (!(msgAttachment instanceof CustomPreviewNERTCMsgAttachment)) {
            return null;
        } else {
            return WooApplication.instance.getResources().getString(R.string.video_chat);
        }
    }

    @Override
    public final void onPositionChanged(int numUnread) {
        // The EventBus post comes before the reminder lookup, so subscribers get the count even
        // when item 0 is null.
        org.greenrobot.eventbus.EventBus.getDefault().post(new UnreadMsgEvent(numUnread));
        ReminderManager instance = ReminderManager.getInstance();
        ReminderItem reminderItem = instance.reminderItems.get(0);
        if (reminderItem != null) {
            reminderItem.getUnread();
            // The item takes the new count with its indicator cleared, and then each registered
            // listener is told about that same item.
            reminderItem.setUnread(numUnread);
            reminderItem.setIndicator(false);
            for (ReminderManager.ReminderListener listener : (ArrayList<ReminderManager.ReminderListener>) instance.listeners) {
                listener.onReminderChanged(reminderItem);
            }
        }
    }

    @Override
    public final void onRefresh() {
    }
}
