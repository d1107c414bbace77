/*
 * Logs every lifecycle event of an RtcAudioCallActivity through ChatKit.logEvent, tagged with the
 * activity's channelId, and stops observing after ON_DESTROY.
 */
package com.lannelio.woochat.agora.activities

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class RtcAudioCallLifecycleObserver(@JvmField val activity: RtcAudioCallActivity) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        kotlin.jvm.internal.ChatKit.logEvent(
                5024,
                "CallAudioActivity",
                "ConsumeDiamond",
                ("swChannelId=" + activity.channelId
                        + ",Lifecycle.Event=" + event)
        )
        // The destroy event is logged before removal, so ON_DESTROY is always the last line
        // logged.
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
        }
    }
}
