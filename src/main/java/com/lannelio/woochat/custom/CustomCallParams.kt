package com.lannelio.woochat.custom

import android.content.Context
import android.content.Intent
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * An incoming strategy call waiting for its video: who it is for, the call message, and what the
 * call screen needs to be started and timed out.
 */
class CustomCallParams(
    /** IM account the call is for; only that logged-in user sees it. */
    @JvmField val targetImId: String?,
    @JvmField val message: IMMessage,
    @JvmField val context: Context,
    /** Starts the call screen. */
    @JvmField val intent: Intent,
    /** Request id. */
    @JvmField val tag1: String,
    /** Caller's account. */
    @JvmField val tag2: String,
    @JvmField val callType: String,
    /** Channel id. */
    @JvmField val content: String,
    /** Seconds until the unanswered call is hung up. */
    @JvmField val delay: Int
) : CustomLaunchCallback
