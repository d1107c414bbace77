package app.chat.input

import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.SessionDateInfo

/**
 * Drops deleted messages from the open chat list. Kind 0 gets one deleted message (removed when it
 * belongs to this conversation); kind 1 gets a cleared history (this conversation's messages up
 * to its time are removed). The list is refreshed on the main thread.
 */
class DeleteMessageObserver(val panel: MessageListPanelEx, val kind: Int) : Observer<Any?> {

    override fun onEvent(event: Any?) {
        val removed = when (kind) {
            0 -> {
                val message = event as IMMessage? ?: return
                panel.isInCurrentSession(message) && panel.messages.removeAll { it.uuid == message.uuid }
            }
            else -> {
                val info = event as SessionDateInfo? ?: return
                info.sessionType == panel.session.sessionType && info.sessionId == panel.session.sessionId &&
                    panel.messages.removeAll { it.time <= info.time }
            }
        }
        if (removed) {
            panel.handler.post {
                panel.adapter.notifyDataSetChanged()
                panel.updateBottomBar()
            }
        }
    }
}
