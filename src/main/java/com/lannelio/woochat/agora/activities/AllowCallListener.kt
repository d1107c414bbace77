/*
 * Handles the server reply that decides whether a video call in RtcVideoCallActivity may go ahead.
 * When allowCall is set, it accepts the call through CalnoTixHelper. Otherwise it ends the call
 * and sends the user to the VIP or recharge screen. A failed request shows a network toast and
 * tears the call down the same way.
 */
package com.lannelio.woochat.agora.activities

import analytics.AnalyticsHelper
import android.content.Intent
import android.widget.Toast
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder
import com.lannelio.woochat.R
import com.lannelio.woodata.entities.response.AllowCallRe
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl
import util.ToastUtil
import app.calnotix.CalnoTixHelper

class AllowCallListener(val activity: RtcVideoCallActivity) :HttpResponeListenerImpl<Any>() {
    override fun onSuccess(url: String?, re: Any?) {
        // re must be a non-null AllowCallRe, or this cast throws.
        re as AllowCallRe
        // Code 5029 is logged on every successful reply before branching, and 5027 follows only an
        // accepted call.
        com.netease.nimlib.s.MiscHelpers.appendAndLogEvent(
            StringBuilder("swChannelId="),
            activity.swChannelId,
            5029,
            "CallVideoActivity",
            "ConsumeDiamond"
        )
        if (re.allowCall) {
            // The accept parameters come from the activity's channelType, callee and callerTag.
            val param = InviteParamBuilder(
                activity.channelType,
                activity.callee,
                activity.callerTag
            )
            CalnoTixHelper.Holder.INSTANCE.acceptCall(param)
            com.netease.nimlib.s.MiscHelpers.appendAndLogEvent(
                StringBuilder("swChannelId="),
                activity.swChannelId,
                5027,
                "CallVideoActivity",
                "ConsumeDiamond"
            )
        } else {
            activity.stopRingtone()

            // isFromInvite picks how the call ends: either this activity finishes, or
            // CalnoTixHelper's pendingInvite is rejected with false.
            if (activity.isFromInvite) {
                activity.finish()
            } else {
                //自动挂断
                CalnoTixHelper.Holder.INSTANCE
                    .autoRejectInvite(CalnoTixHelper.Holder.INSTANCE.pendingInvite, false)
            }

            // Membership is checked before balance, so a non-member with a low balance sees only
            // the VIP page. A refused member whose enough flag is true gets neither page.
            if(!re.member){//非生效期间VIP
                AnalyticsHelper.Holder.INSTANCE.scene = "stra_video_pick"
                kotlin.jvm.internal.ChatKit.openVip(activity)
            }else if(!re.enough){//余额不足
                // The recharge screen is started by an action string, so startActivity throws if
                // no activity handles that action.
                activity.startActivity(Intent("com.lannelio.flame.diamondrecharge"))
            }
        }
    }

    /**
     * Runs the same teardown as a refusal, but it also calls releaseCall, logs 5030 and opens no
     * VIP or recharge page.
     */
    override fun onFailure(url: String?, errorCode: Int, errorMsg: Throwable?) {
        ToastUtil.show(R.string.network_is_not_available, Toast.LENGTH_SHORT)
        activity.stopRingtone()
        activity.releaseCall()
        com.netease.nimlib.s.MiscHelpers.appendAndLogEvent(
            StringBuilder("swChannelId="),
            activity.swChannelId,
            5030,
            "CallVideoActivity",
            "ConsumeDiamond"
        )
        if (activity.isFromInvite) {
            activity.finish()
        } else {
            //自动挂断
            CalnoTixHelper.Holder.INSTANCE
                .autoRejectInvite(CalnoTixHelper.Holder.INSTANCE.pendingInvite, false)
        }
    }
}
