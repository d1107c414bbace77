package com.lannelio.woochat.custom

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.lannelio.woochat.R
import com.lannelio.woochat.chat.atcholder.AnswerCustomMsgAttachment
import com.lannelio.woochat.chat.atcholder.CustomAskForGiftAttachment
import com.lannelio.woochat.chat.atcholder.CustomMsgQuestionAttachment
import com.lannelio.woochat.chat.atcholder.CustomMsgSendGiftAttachment
import com.lannelio.woochat.chat.atcholder.CustomNERTCMsgAttachment
import com.lannelio.woochat.chat.atcholder.CustomPreviewNERTCMsgAttachment
import com.lannelio.woochat.chat.atcholder.SystemMsgAttachment

/**
 * The one-line text of a message, as shown in pushes, notifications and in-app toasts.
 */
object PushContentBuilder {

    @JvmStatic
    fun build(message: IMMessage): String {
        val resources = kotlin.jvm.internal.ChatKit.appContext.resources
        return when (message.msgType) {
            MsgTypeEnum.text, MsgTypeEnum.tip -> message.content ?: ""
            MsgTypeEnum.image -> resources.getString(R.string.picture_message)
            MsgTypeEnum.video -> resources.getString(R.string.video_message)
            MsgTypeEnum.audio -> resources.getString(R.string.audio_message)
            else -> when (val attachment = message.attachment) {
                is CustomMsgQuestionAttachment -> attachment.question ?: ""
                is AnswerCustomMsgAttachment -> attachment.answer ?: ""
                is SystemMsgAttachment -> attachment.content ?: ""
                is CustomMsgSendGiftAttachment -> resources.getString(R.string.gift_message)
                is CustomAskForGiftAttachment -> resources.getString(R.string.ask_for_gift)
                // Call type 1 is a voice call, anything else a video call.
                is CustomNERTCMsgAttachment -> resources.getString(
                    if (attachment.callType == 1) R.string.voice_chat else R.string.video_chat
                )
                is CustomPreviewNERTCMsgAttachment -> resources.getString(R.string.video_chat)
                else -> resources.getString(R.string.unknown_message)
            }
        }
    }
}
