/*
 * Handles the server check that decides whether the user may watch the strategy video. Both
 * outcomes clear mIsInCall, so the click handler can send the check again. A false flag or a
 * failure opens the VIP screen. A true flag stops the ringtone, switches the layout to playback,
 * starts a per-second countdown and an endless pulse on the hang-up button, starts the player, and
 * sends a follow-up request handled by AddStrategyNumberCallback.
 */
package com.lannelio.woochat.agora.activities

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.lannelio.woochat.agora.utils.AVChatSoundPlayer
import com.lannelio.woodata.entities.response.UserVideoStrategyRe
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl
import databinding.VideoStrategyBinding
import app.http.RequestHelper
import res.R
import util.AppLog
import java.util.Timer

class VideoStrategyCheckListener(val activity: VideoStrategyActivity) : HttpResponeListenerImpl<UserVideoStrategyRe>() {

    override fun onSuccess(path: String?, response: UserVideoStrategyRe) {
        super.onSuccess(path, response)
        // The reply can arrive after the activity is destroyed, so it returns before touching
        // state or views.
        if (activity == null || activity.isDestroyed) return
        // Cleared before branching, so a later tap in VideoStrategyClickListener2 can send a new
        // check whatever the outcome.
        activity.mIsInCall = false
        AppLog.log("VideoStrategyActivity", "checkUserAcceptVideoStrategy onSuccess response.flag:" + response.flag)
        // Only a true flag starts playback and the countdown; otherwise only ChatKit.openVip runs.
        if (!response.flag) {
            kotlin.jvm.internal.ChatKit.openVip(activity.self)
        } else {
            // Ringing stops first. The bindings below then show the playback views and the video
            // hang-up button, and hide the call, restart and local or remote preview views.
            AVChatSoundPlayer.getInstance().stopPlayback()
            (activity.binding as VideoStrategyBinding).icoAudioMuteCallOff.visibility = View.VISIBLE
            (activity.binding as VideoStrategyBinding).pvStrategyRoot.visibility = View.VISIBLE
            (activity.binding as VideoStrategyBinding).videoView.visibility = View.VISIBLE
            (activity.binding as VideoStrategyBinding).callerAvatar.visibility = View.VISIBLE
            (activity.binding as VideoStrategyBinding).txvTimerCount.visibility = View.VISIBLE
            (activity.binding as VideoStrategyBinding).llHangUpVideo.visibility = View.VISIBLE
            (activity.binding as VideoStrategyBinding).llHangUp.visibility = View.GONE
            (activity.binding as VideoStrategyBinding).llRestartCall.visibility = View.GONE
            (activity.binding as VideoStrategyBinding).icoLocalBig.visibility = View.GONE
            (activity.binding as VideoStrategyBinding).icoLocalSmall.visibility = View.GONE
            (activity.binding as VideoStrategyBinding).icoRemoteBig.visibility = View.GONE
            (activity.binding as VideoStrategyBinding).icoRemoteSmall.visibility = View.GONE
            var options = RequestOptions().priority(Priority.HIGH).fitCenter()
            Glide.with(activity.self).load(R.drawable.video_strategy_watch)
                .apply(options).into(
                    (activity.binding as VideoStrategyBinding).gifStrategyTop)

            // Any earlier timer and task are cancelled before new ones are created, so a repeated
            // success does not run two countdowns. A cancelled Timer cannot be scheduled again, so
            // a new one is built.
            activity._timer?.cancel()
            activity._task?.cancel()
            activity._timer = Timer()
            activity._task = activity.CountdownTask()
            // The first tick runs 1000 ms after scheduling, then once every 1000 ms.
            activity._timer!!.schedule(activity._task!!, 1000, 1000)
            var animatorSet = AnimatorSet()
            // Both animators scale llHangUpVideo from 0.4 to 1.0 and back to 0.4, repeating
            // forever. The set gives each child an 1800 ms cycle with linear timing, so the button
            // peaks at about 900 ms.
            var alphaAnimator: ValueAnimator = ObjectAnimator.ofFloat((activity.binding as VideoStrategyBinding).llHangUpVideo, "scaleX", 0.4f, 1.0f, 0.4f)
            var siierAnimator: ValueAnimator = ObjectAnimator.ofFloat((activity.binding as VideoStrategyBinding).llHangUpVideo, "scaleY", 0.4f, 1.0f, 0.4f)
            alphaAnimator.setRepeatCount(ValueAnimator.INFINITE)
            siierAnimator.setRepeatCount(ValueAnimator.INFINITE)
            animatorSet.setDuration(1800)
            animatorSet.setInterpolator(LinearInterpolator())
            animatorSet.play(alphaAnimator).with(siierAnimator)
            (activity.binding as VideoStrategyBinding).llHangUpVideo.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                // Because the animation never ends by itself, it is cancelled when the button
                // leaves the window. The listener then removes itself so it does not run again.
                override fun onViewDetachedFromWindow(v: View) {
                    animatorSet.cancel()
                    v.removeOnAttachStateChangeListener(this)
                }
            })
            animatorSet.start()
            (activity.binding as VideoStrategyBinding).pvStrategyRoot.startPlayLogic()
            // Sent only once playback has started. Its body is an empty Any, and its reply goes to
            // AddStrategyNumberCallback.
            RequestHelper.request(
                "/WGmq9Vu1s_lCuLgGgjWEEw==/TrfAv2juQF9mmpJ9BfMWagZYuSrjYxOcnYepCOcSx7o=",
                Any(),
                Any::class.java,
                AddStrategyNumberCallback()
            )
        }
    }


    /**
     * The throwable is nullable here, and the code below does not read it.
     */
    override fun onFailure(path: String?, errorCode: Int, throwable: Throwable?) {
        super.onFailure(path, errorCode, throwable)
        // This is the same destroyed-activity guard as onSuccess. A failure is treated like a
        // false flag and opens the VIP screen.
        if (activity != null && !activity.isDestroyed) {
            activity.mIsInCall = false
            kotlin.jvm.internal.ChatKit.openVip(activity.self)
            AppLog.log("VideoStrategyActivity", "checkUserAcceptVideoStrategy onFailure errorCode:" + errorCode)
        }
    }
}
