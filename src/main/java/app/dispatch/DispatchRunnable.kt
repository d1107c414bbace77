/*
 * Packs a target object and an integer code into a Runnable so the work can run later. `run`
 * switches on the code and casts the target to the class that branch expects. The branches run a
 * scheduled task, walk an activity's views for auto-tracking, or show a UPI app chooser for a
 * payment URL. Others reset a verification-code send button, end an audio call and log it, or
 * finish a video-call activity.
 */
package app.dispatch

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.netease.nimlib.s.MiscHelpers
import com.lannelio.flame.R
import com.lannelio.flame.ui.webview.HtmlActivity
import com.lannelio.flame.utils.VerifyCodeTimerHelper
import com.lannelio.woochat.agora.activities.RtcAudioCallActivity
import com.lannelio.woochat.agora.activities.RtcVideoCallActivity
import com.lannelio.woodata.local.KeyValueData
import tracking.AutoTracker
import tracking.ViewTracker
import tracking.ViewUtils
import app.dialog2.UpiPayPopup
import util.ToastUtil
import utils.ActivityUtils
import scheduling.TaskScheduler

/**
 * Runs one of several deferred actions on [target], selected by [type].
 */
class DispatchRunnable(val target: Any, type: Int) : Runnable {
    /**
     * Picks the branch in run. It is set once in init and never changed.
     */
    val type: Int
    override fun run() {
        // The cast on target must match type: each branch casts to its own class, so a mismatched
        // pair throws ClassCastException. Any type without a branch of its own falls to the
        // video-call finish branch. (Types 3 to 8 ran library internals of the Facebook SDK,
        // datatransport, ExoPlayer and Firebase, which nothing in the app creates.)
        when (type) {
            1 -> (target as TaskScheduler).execute()
            2 -> {
                val tracker = target as ViewTracker
                val activityReference = tracker.activityReference
                // Any exception while walking or tracking views is swallowed, so it does not leave
                // run.
                try {
                    // The activity is read through the reference twice. If the reference has been
                    // cleared, either value is null and nothing is tracked.
                    val rootView = ActivityUtils.getRootView(activityReference.get() as Activity?)
                    val activity = activityReference.get() as Activity?
                    if (rootView != null && activity != null) {
                        for (child in ViewUtils.getChildViews(rootView)) {
                            if (ActivityUtils.shouldIgnoreView(child)) {
                                continue
                            }
                            val text = ViewUtils.getViewText(child)
                            // Only views with non-empty text of at most 300 characters are tracked
                            if (text.length > 0 && text.length <= 300) {
                                // For example, a label "Pay now" (7 characters) is tracked, while
                                // a view with empty text is skipped.
                                AutoTracker.Companion.track(child, rootView, activity.localClassName)
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
            11 -> {
                val context = (target as HtmlActivity?)!!
                // When payUrl is null or empty, the branch does nothing: no popup and no toast.
                if (!TextUtils.isEmpty(context.payUrl)) {
                    val pay_url = context.payUrl
                    val list =
                        context.applicationContext.packageManager.queryIntentActivities(
                            Intent("android.intent.action.VIEW").setData(Uri.parse("upi://pay")),
                            0
                        )
                    // These UPI apps are left out of the chooser
                    val iterator = list.iterator()
                    while (iterator.hasNext()) {
                        val packg = iterator.next().activityInfo.packageName
                        if ("com.upi.axispay" == packg || "com.google.android.apps.nbu.paisa.user" == packg || "com.phonepe.app" == packg || "net.one97.paytm" == packg) iterator.remove()
                    }
                    // If filtering leaves no app, a toast is shown instead of the popup.
                    if (list.size > 0) {
                        val upiPayPopup = UpiPayPopup(
                            context
                        )
                        upiPayPopup.listener =
                            com.google.android.datatransport.runtime.scheduling.jobscheduling.PayFinishRunnable(context, pay_url)
                        upiPayPopup.adapter?.setList(list)
                        val context1 = context
                        // Before the decor view is attached, its window token is null and a
                        // PopupWindow cannot be shown, so the method returns.
                        if (context1.window.decorView.rootView.windowToken == null) return
                        val popup = upiPayPopup.popup
                        // The popup is not shown if it is missing, already showing, or its
                        // activity is destroyed, so one call never shows it twice.
                        if (popup == null || popup!!.isShowing || context1.isDestroyed) return
                        popup.update()
                        popup.showAtLocation(context1.window.decorView, 17, 0, 0)
                    } else {
                        ToastUtil.show(R.string.no_more, 0)
                    }
                }
            }
            12 -> {
                val helper = target as VerifyCodeTimerHelper
                // Context, button and code input must already be set. Any null here throws
                // NullPointerException.
                val str = helper.context!!.resources.getString(R.string.send)
                val sendCodeButton = helper.sendCodeButton!!
                sendCodeButton.text = str
                // For example, "1234" leaves the button disabled and "12345" enables it.
                sendCodeButton.isEnabled = helper.codeInput!!.text.toString().length >= 5
            }
            13 -> {
                val activity =
                    (target as RtcAudioCallActivity.ConsumeDiamondCallback).activity
                // The activity is finished before the call is ended. The string "account_<login
                // account>_channelId_" is then passed with the channel id to the helper.
                activity.finish()
                activity.endCall()
                val sb =
                    StringBuilder()
                sb.append("account_")
                sb.append(KeyValueData.getInstance().defaultLoginAccount)
                sb.append("_channelId_")
                MiscHelpers.appendAndLogEvent(
                    sb,
                    activity.channelId,
                    10000,
                    "CallAudioActivity",
                    "ConsumeDiamond"
                )
            }
            else -> {
                val activity =
                    (target as RtcVideoCallActivity.FinishCallback).activity
                activity.finish()
            }
        }
    }

    init {
        // Copies the constructor argument, because the parameter is not declared as val.
        this.type = type
    }
}
