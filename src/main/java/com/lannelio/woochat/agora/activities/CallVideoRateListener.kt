/*
 * Stores the server's boolean answer in the video activity's hasRated flag. On failure it logs
 * event 5000 under the CallVideoActivity tag with the error code and message.
 */
package com.lannelio.woochat.agora.activities

import com.lannelio.woodata.http.callback.HttpResponeListenerImpl

class CallVideoRateListener(val activity: RtcVideoCallActivity) : HttpResponeListenerImpl<Boolean>() {

    override fun onSuccess(path: String?, response: Boolean) {
        super.onSuccess(path, response)
        activity.hasRated = response
    }

    override fun onFailure(path: String?, errorCode: Int, throwable: Throwable) {
        super.onFailure(path, errorCode, throwable)
        // If throwable.message is null, the text "null" is appended after the code.
        kotlin.jvm.internal.ChatKit.logEvent(5000, "CallVideoActivity", "getHasRateUser", errorCode.toString() + throwable.message)
    }
}
