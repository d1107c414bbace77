/*
 * Gives every OkHttp call the same EventListener, so it receives events from all of them.
 */
package net.obvara

import okhttp3.Call
import okhttp3.EventListener

class EventListenerFactory(val listener: EventListener) : EventListener.Factory {

    override fun create(call: Call): EventListener {
        return listener
    }

}
