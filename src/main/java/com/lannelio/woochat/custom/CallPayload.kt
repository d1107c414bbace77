package com.lannelio.woochat.custom

import android.content.Context
import android.content.Intent
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.lannelio.woochat.agora.activities.PreviewVideoStrategyActivity
import com.lannelio.woochat.chat.atcholder.CustomPreviewNERTCMsgAttachment

/**
 * An incoming cover-video call waiting for its video: who it is for, the call message, and what
 * the call screen needs to be started and timed out.
 */
class CallPayload(
    /** IM account the call is for; only that logged-in user sees it. */
    @JvmField val id: String,
    @JvmField val message: IMMessage,
    @JvmField val context: Context,
    /** Starts the call screen. */
    @JvmField val intent: Intent,
    /** Request id. */
    @JvmField val title: String,
    /** Caller's account. */
    @JvmField val content: String,
    @JvmField val channelType: String,
    /** Channel id. */
    @JvmField val callId: String,
    @JvmField val videoInfo: CustomPreviewNERTCMsgAttachment
) : PreviewVideoStrategyActivity.CallParams
