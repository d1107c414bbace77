/*
 * Marks the OTP as detected, sets the detected label when it is not empty, and copies
 * assist.otpText into the fragment's n0, reporting autofill success only then. Any exception is
 * logged, not rethrown.
 */
package app.otp

import android.text.TextUtils
import res.R

class OtpAutoFillTask(val assist: OtpAssist) : Runnable {

    override fun run() {
        try {
            assist.fragment!!.let { d ->
                val desc = assist.activity!!.getString(R.string.otp_detected)
                if (!TextUtils.isEmpty(desc)) {
                    d.h0.setText(desc)
                }
                assist.otpDetected = true
                // If n0 is null, the text and success event are skipped, yet otpDetected stays
                // true.
                assist.fragment!!.n0?.let {
                    it.text = assist.otpText
                    assist.gaEventManager?.isAutoFillSuccess(true)
                }
                d.L(assist.helperValue)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            kotlin.jvm.internal.ChatKit.log(e, "EXCEPTION")
        }

    }

}
