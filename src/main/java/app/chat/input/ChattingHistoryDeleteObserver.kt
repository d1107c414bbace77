package app.chat.input

import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.IMMessage

/** Drops the messages of a batch delete that belong to the open conversation, then refreshes the list. */
class ChattingHistoryDeleteObserver(val panel: MessageListPanelEx) : Observer<List<IMMessage>?> {

    override fun onEvent(event: List<IMMessage>?) {
        val uuids = event.orEmpty().filter { panel.isInCurrentSession(it) }.map { it.uuid }.toSet()
        if (uuids.isNotEmpty() && panel.messages.removeAll { it.uuid in uuids }) {
            panel.handler.post {
                panel.adapter.notifyDataSetChanged()
                panel.updateBottomBar()
            }
        }
    }
}
