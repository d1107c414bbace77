/*
 * Holds three untyped values and serves two unrelated callbacks, casting them differently for
 * each. For a permission result they are a voice-record touch listener, a motion event and a view;
 * for a reCAPTCHA client result they are a user info page plus success and failure listeners. An
 * instance must be built with the arguments that match the callback it will receive, or the casts
 * throw ClassCastException. The permission path drives the push-to-talk recorder through down,
 * move and up or cancel events.
 */
package app.recording

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import listeners.MessageCallback
import app.chat.input.MessageInputController
import app.chat.input.VoiceRecordTouchListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.recaptcha.RecaptchaTasksClient
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.lannelio.flame.ui.userinfo.UserInfoPage
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Semaphore

class RecordTouchHandler(val first: Any, val second: Any, val third: Any) :
        OnSuccessListener<Any?>,
        MessageCallback
{
    // Nothing happens unless permission was granted.
    override fun onPermissionResult(long : Boolean)
    {
        val helpImpl = first as VoiceRecordTouchListener
        val velocityTrackerCompat = second as MotionEvent
        val view = third as View
        if (long) {
            // 0 = down, 1 = up, 2 = move, 3 = cancel
            when(velocityTrackerCompat.action)
            {
                // Down enables recording, creates the recorder once and reuses it afterwards,
                // keeps the screen on and clears the cancel lock.
                0 -> {
                helpImpl.controller.canRecord= true
                if (helpImpl.controller.recorder == null)
                {
                    val config = kotlin.jvm.internal.ChatKit.options
                    helpImpl.controller.recorder = AudioRecorder(
                            helpImpl.controller.sessionContext.activity,
                            config.recordType,
                            config.maxDuration,
                            helpImpl.controller
                    )
                }
                helpImpl.controller.sessionContext.activity.window.setFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                )
                helpImpl.controller.recorder?.startRecord()
                helpImpl.controller.isPanelLocked = false
            }
                // Up and cancel both finish; isTouchOutside tells finishRecording whether the
                // finger ended outside the view.
                3, 1 -> {
                helpImpl.controller.canRecord = false
                helpImpl.controller.finishRecording(
                        MessageInputController.isTouchOutside(
                                view,
                                velocityTrackerCompat
                        )
                )
            }
                2 -> {
                helpImpl.controller.canRecord = true
                val isTouchOutside =
                        MessageInputController.isTouchOutside(view, velocityTrackerCompat)
                // Updates only when the inside/outside state flips while recording, so the hint is
                // not reset on every move. Example: sliding out gives isTouchOutside true while
                // isPanelLocked is false, so the lock becomes true and the cancel hint is shown;
                // further moves outside change nothing.
                if (helpImpl.controller.isRecording && helpImpl.controller.isPanelLocked != isTouchOutside)
                {
                    helpImpl.controller.isPanelLocked = isTouchOutside
                    helpImpl.controller.setRecordCancelHint(isTouchOutside)
                }
            }
            }
        }
    }

    override fun onSuccess(result: Any?)
    {
        val page = first as UserInfoPage
        val successListener = second as OnSuccessListener<*>
        val failureListener = third as OnFailureListener
        // The client is stored on the page before executeRecaptcha runs with the listeners taken
        // from second and third.
        page.recaptchaClient = result as RecaptchaTasksClient
        page.executeRecaptcha(successListener, failureListener)
    }

}
