/*
 * Passes callData to the activity's onCallDataReceived on the first ON_RESUME, then unregisters;
 * if the activity is destroyed first, it unregisters without passing anything.
 */
package com.lannelio.woochat.agora.activities

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import call.CallData

class RtcVideoCallResumeObserver(
    @JvmField val activity: RtcVideoCallActivity,
    @JvmField val callData: CallData
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
            return
        }
        // Because it removes itself right after, a later pause and resume never passes callData
        // again.
        if (event == Lifecycle.Event.ON_RESUME) {
            activity.onCallDataReceived(callData)
            source.lifecycle.removeObserver(this)
        }
    }
}
