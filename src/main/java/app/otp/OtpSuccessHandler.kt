/*
 * Runs the OTP flow after a success event. It first posts OtpHelperActivator to the UI thread. If
 * READ_SMS is granted, it either runs the pending READ_OTP action or reads existing messages. It
 * then runs the submit, filler and resend actions in that order. A failed UI post is logged and
 * the flow goes on, but any later exception stops the remaining steps.
 */
package app.otp

import android.content.pm.PackageManager
import permission.SelfPermission

class OtpSuccessHandler(val assist: OtpAssist, val eventValue: Int) : Runnable {

    override fun run() {
        try {
            kotlin.jvm.internal.ChatKit.log(this, "insideSuccessEvent : Event value passed = $eventValue")
            try {
                assist.activity?.runOnUiThread(OtpHelperActivator(assist))
            } catch (e: Exception) {
                e.printStackTrace()
                kotlin.jvm.internal.ChatKit.log(e, "EXCEPTION")
            }

            if (PackageManager.PERMISSION_GRANTED == SelfPermission.check(assist.activity, "android.permission.READ_SMS")) {
                // Without a pending READ_OTP action, existing messages are read instead, unless
                // messagesRead is already set.
                if (assist.pendingActions["READ_OTP"] == null) {
                    kotlin.jvm.internal.ChatKit.log(this, "Reading existing messages.")
                    if (!assist.messagesRead) {
                        assist.readAllMessages(assist.activity)
                    }
                } else {
                    kotlin.jvm.internal.ChatKit.log(this, "Reading current message.")
                    assist.runAction("READ_OTP")
                }
            }
            assist.runAction("SUBMIT_BTN")
            assist.runAction("FILLER_FROM_CODE")
            assist.runAction("RESEND_BUTTON")
        } catch (e: Exception) {
            kotlin.jvm.internal.ChatKit.log(this, "Any Exception in OTP Flow" + e.message)
            e.printStackTrace()
            kotlin.jvm.internal.ChatKit.log(e, "EXCEPTION")
        }

    }
}
