/*
 * Reports a missed OTP only when the activity exists and is not finishing, the fragment is added,
 * and the helper was not dismissed.
 */
package app.otp

class OtpNotDetectedTask(val watchdog: OtpDetectionWatchdog) : Runnable {

    override fun run() {
        val assist = watchdog.helper.assist
        val act = assist.activity
        act?.let {
            kotlin.jvm.internal.ChatKit.log(this, "About to fire OTP not detcted ")
            // The == true test treats a null fragment as not added.
            if (!it.isFinishing && assist.fragment?.isAdded == true) {
                if (!assist.helperDismissed) {
                    kotlin.jvm.internal.ChatKit.log(this, "OTP not detcted ")
                    assist.onOtpNotDetected()
                }
            }

        }

    }

}
