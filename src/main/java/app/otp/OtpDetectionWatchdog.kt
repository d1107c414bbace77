/*
 * Moves the not-detected check onto the activity's UI thread, and does nothing without an
 * activity.
 */
package app.otp

class OtpDetectionWatchdog(val helper: OtpHelperActivator) : Runnable {

    override fun run() {
        helper.assist.activity?.runOnUiThread(OtpNotDetectedTask(this))
    }
}
