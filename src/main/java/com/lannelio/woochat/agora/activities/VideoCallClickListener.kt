/*
 * Click handler for the video call screen, with one instance per button chosen by action. Action 0
 * toggles the local microphone. Action 1 logs event 5036 and cancels the outgoing invite. Any
 * other value accepts the call: it debounces repeat taps, stops the ringing animation, reports a
 * strategy answer once, and sends an allow-call request whose reply goes to AllowCallListener.
 */
package com.lannelio.woochat.agora.activities

import android.view.View
import com.lannelio.woodata.entities.request.AllowCallReq
import app.http.ApiClient
import res.R
import app.calnotix.CalnoTixHelper

class VideoCallClickListener(val activity: RtcVideoCallActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The flag is flipped first, so the mute call and the icon below both use the new
                // state.
                activity!!.isMicOff = !activity!!.isMicOff
                CalnoTixHelper.Holder.INSTANCE.rtcEngine.muteLocalAudioStream(activity!!.isMicOff)
                if (activity!!.isMicOff) {
                    activity!!.binding.audio_mute_call_off.setImageResource(R.drawable.icon_chat_voice_off)
                } else {
                    activity!!.binding.audio_mute_call_off.setImageResource(R.drawable.icon_chat_voice_on)
                }
            }
            1 -> {
                com.netease.nimlib.s.MiscHelpers.appendAndLogEvent(StringBuilder("swChannelId="), activity!!.swChannelId, 5036, "CallVideoActivity", "ConsumeDiamond")
                CalnoTixHelper.Holder.INSTANCE.cancelOutgoingInvite()
            }
            else -> {
                val curTime = System.currentTimeMillis()
                // Taps within 5000 ms of the last accepted tap are dropped. For example, a tap at
                // 10000 ms after one at 7000 ms returns here. The time is recorded only for taps
                // that pass, so the window is measured from the last accepted tap.
                if (curTime - activity!!.lastClickAcceptTime < 5000) {
                    return
                } else {
                    kotlin.jvm.internal.ChatKit.logEvent(5038, "CallVideoActivity", "ConsumeDiamond", "swChannelId=" + activity!!.swChannelId)
                    activity!!.lastClickAcceptTime = System.currentTimeMillis()
                }
                // isHangUpHandled is set before the request is sent, so it stays set even if the
                // allow-call check later fails.
                activity!!.isHangUpHandled = true
                if (activity!!.animator2 != null) {
                    activity!!.animator2!!.removeAllListeners()
                    activity!!.animator2!!.cancel()
                }
                // The answer is reported once per call, and only for strategy calls.
                // isStrategyWatched is set only when recentCustomMsg is non-null, so a missing
                // message leaves it false.
                if (!activity!!.isStrategyWatched && activity!!.isVideoStrategyCall) {
                    activity!!.recentCustomMsg?.apply {
                        val recentCustomMsg = remoteExtension
                        if (recentCustomMsg != null && recentCustomMsg.containsKey("strategyId") && recentCustomMsg.containsKey("userId")) {
                            // Both extension values are cast to Int?, so a value stored as any
                            // other type throws here. A missing value reads as null and skips the
                            // report.
                            val strategyId = recentCustomMsg["strategyId"] as Int?
                            val fromUser = recentCustomMsg["userId"] as Int?
                            if (strategyId != null && fromUser != null) {
                                kotlin.jvm.internal.AppHelpers.reportStrategyEvent(strategyId.toLong(), fromUser.toLong(), "answer_normal_video")
                            }
                        }
                        activity!!.isStrategyWatched = true
                    }
                }
                activity.showLoading()

                val allowCallReq = AllowCallReq(activity.mCurrentOtherAccountID, "videoChat")
                ApiClient.InstanceHolder.instance.allowCall(allowCallReq, activity, AllowCallListener(activity))
            }
        }
    }

}
