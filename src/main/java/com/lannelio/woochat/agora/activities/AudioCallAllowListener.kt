/*
 * Handles the server's reply to an allow-call check for an audio call, using the call identifiers
 * and flags held by the RtcAudioCallActivity passed in. On success it logs event 5029, then either
 * accepts the signalling invite or stops the call and sends the user to the VIP or
 * diamond-recharge screen. On failure it shows a network toast and resets the activity to idle,
 * then stops the call the same way. When isCallSendOutside is false, the pending invite is
 * auto-rejected; otherwise the activity finishes.
 */
package com.lannelio.woochat.agora.activities

import android.content.Intent
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder
import com.lannelio.woodata.entities.response.AllowCallRe
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl
import report.ClickSourceStore
import res.R
import app.calnotix.CalnoTixHelper
import util.ToastUtil

class AudioCallAllowListener(val activity: RtcAudioCallActivity) : HttpResponeListenerImpl<AllowCallRe>() {
    override fun onSuccess(path: String?, response: AllowCallRe) {
        com.netease.nimlib.s.MiscHelpers.appendAndLogEvent(StringBuilder("swChannelId="), activity.swChannelId, 5029, "CallAudioActivity", "ConsumeDiamond")
        if (response.allowCall) {
            // The invite is rebuilt from the activity's channel, peer account and request IDs, so
            // these must be set before the check is sent.
            var inviteParamBuilder =
                InviteParamBuilder(activity.signalChannelId, activity.mCurrentOtherAccountID, activity.requestId)
            CalnoTixHelper.Holder.INSTANCE.acceptCall(inviteParamBuilder)
            // Event 5027 is logged only after acceptCall has been issued. Event 5029 above is
            // logged on every success.
            com.netease.nimlib.s.MiscHelpers.appendAndLogEvent(StringBuilder("swChannelId="), activity!!.swChannelId, 5027, "CallAudioActivity", "ConsumeDiamond")
        } else {
            activity.hideLoading()
            if (!activity.isCallSendOutside) {
                CalnoTixHelper.Holder.INSTANCE.autoReject(CalnoTixHelper.Holder.INSTANCE.pendingInvite, false)
            } else {
                activity!!.finish()
            }
            // Membership is checked before balance. A non-member goes to the VIP screen whatever
            // enough says. A member without enough diamonds goes to recharge. A member with enough
            // gets no further screen.
            if (!response.member) {
                ClickSourceStore.Holder.INSTANCE.source = "stra_voice"
                kotlin.jvm.internal.ChatKit.openVip(activity)
            } else if (!response.enough) {
                activity.startActivity(Intent("com.lannelio.flame.diamondrecharge"))
            }
        }
    }

    override fun onFailure(path: String?, errorCode: Int, throwable: Throwable) {
        ToastUtil.show(R.string.network_is_not_available, 0)
        activity!!.hideLoading()
        // Idle status is restored only on failure; the refused-call branch above only hides the
        // loading view.
        activity!!.resetToIdleStatus()
        com.netease.nimlib.s.MiscHelpers.appendAndLogEvent(StringBuilder("swChannelId="), activity!!.swChannelId, 5030, "CallAudioActivity", "ConsumeDiamond")
        if (!activity!!.isCallSendOutside) {
            CalnoTixHelper.Holder.INSTANCE.autoReject(CalnoTixHelper.Holder.INSTANCE.pendingInvite, false)
        } else {
            activity!!.finish()
        }
    }
}
