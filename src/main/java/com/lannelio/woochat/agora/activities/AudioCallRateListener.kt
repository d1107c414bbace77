/*
 * Stores the server's boolean answer in the activity's hasRated flag. On failure it logs event
 * 5000 with the error code and message.
 */
package com.lannelio.woochat.agora.activities

import com.lannelio.woodata.http.callback.HttpResponeListenerImpl

class AudioCallRateListener(val activity: RtcAudioCallActivity) : HttpResponeListenerImpl<Boolean>() {

    override fun onSuccess(path: String?, response: Boolean) {
        super.onSuccess(path, response)
        activity.hasRated = response
    }

    override fun onFailure(path: String?, errorCode: Int, throwable: Throwable) {
        super.onFailure(path, errorCode, throwable)
        // If throwable.message is null, Kotlin string concatenation appends the text "null" after
        // the code.
        kotlin.jvm.internal.ChatKit.logEvent(5000, "CallAudioActivity", "getHasRateUser", errorCode.toString() + throwable.message)
    }
}
