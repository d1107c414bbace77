/*
 * Shows a waiting-for-OTP label that names the current transaction bank, then arms
 * OtpDetectionWatchdog to run ten seconds later. Nothing happens if the fragment is null or not
 * added, and exceptions are logged. Handler() binds to the calling thread's looper, so this must
 * run on a looper thread, as it does when posted to the UI thread.
 */
package app.otp

import android.os.Handler
import android.text.TextUtils
import easypay.appinvoke.manager.PaytmAssist
import res.R

class OtpHelperActivator(val assist: OtpAssist) : Runnable {

    override fun run() {
        try {
            assist.fragment?.let { d ->
                if (d.isAdded) {
                    kotlin.jvm.internal.ChatKit.log(this, "Activating otphelper")
                    val bankName = PaytmAssist.getAssistInstance().geTxnBank()
                    val desc = assist.activity!!.getString(R.string.waiting_for_otp_label, bankName)

                    if (!TextUtils.isEmpty(desc)) {
                        d.h0.setText(desc)
                    }
                    d.Q(R.id.otpHelper, true)
                    // After 10 seconds, check whether an OTP has been detected
                    Handler().postDelayed(OtpDetectionWatchdog(this), 10000)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            kotlin.jvm.internal.ChatKit.log(e, "EXCEPTION")
        }

    }
}
