/*
 * Click handler for the strategy video screen, with one instance per button chosen by action.
 * Action 0 flips the camera direction and requests camera and storage permissions, with the result
 * routed through CallbackDispatcher code 21. Action 1 accepts the call, reports the answer once
 * and sends the strategy check, whose reply goes to VideoStrategyCheckListener. Any other action
 * opens the VIP screen with the "stra_15s_vip" source.
 */
package com.lannelio.woochat.agora.activities

import android.view.View
import app.callbacks2.CallbackDispatcher
import com.lannelio.flame.utils.PermissionHelper
import com.lannelio.woodata.entities.response.UserVideoStrategyRe
import app.http.RequestHelper
import report.ClickSourceStore
import permission.PermissionManager

class VideoStrategyClickListener2(val activity: VideoStrategyActivity, val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Front (1) switches to back (0); any other value, including an unset one, to front.
                if (activity.cameraDirection == 1) {
                    activity.cameraDirection = 0
                } else {
                    activity.cameraDirection = 1
                }
                (PermissionManager.instance.requester as PermissionHelper).requestPermissions(
                    activity,
                    CallbackDispatcher(activity, 21),
                    *arrayOf(
                        "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                )
            }
            1 -> {
                // Both flags are set and the ringing animator is stopped on every tap, even when
                // the guard below skips the request.
                activity.isHangUp = true
                activity.callAccepted = true
                if (activity.mAnimator != null) {
                    activity.mAnimator!!.removeAllListeners()
                    activity.mAnimator!!.cancel()
                }
                // mIsInCall blocks duplicate checks until VideoStrategyCheckListener clears it in
                // onSuccess or onFailure.
                if (!activity.mIsInCall) {
                    activity.mIsInCall = true
                    // isPaused gates the report so it is sent once. It is set true only when
                    // strategyMessage is non-null.
                    if (!activity.isPaused) {
                        activity.strategyMessage?.apply {
                            val recentCustomMsg = remoteExtension
                            if (recentCustomMsg != null && recentCustomMsg.containsKey("strategyId") && recentCustomMsg.containsKey("userId")) {
                                // The extension values must be stored as Int; a different type
                                // makes this cast throw, and a missing value skips the report.
                                var strategyId = recentCustomMsg["strategyId"] as Int?
                                var fromUser = recentCustomMsg["userId"] as Int?
                                if (strategyId != null && fromUser != null) {
                                    kotlin.jvm.internal.AppHelpers.reportStrategyEvent(strategyId.toLong(), fromUser.toLong(), "answer_15S_video")
                                }
                            }
                            activity.isPaused = true
                        }
                    }
                    RequestHelper.request(
                        "/WGmq9Vu1s_lCuLgGgjWEEw==/igRqARtVS_bm9yTsBuDe3A==",
                        Any(),
                        UserVideoStrategyRe::class.java,
                        VideoStrategyCheckListener(activity)
                    )
                }
            }
            else -> {
                ClickSourceStore.Holder.INSTANCE.source = "stra_15s_vip"
                kotlin.jvm.internal.ChatKit.openVip(activity)
            }
        }
    }
}
