/*
 * Takes a batch of messages loaded for the message list panel and appends it to the panel's
 * adapter. The loader's flags decide the batch order and whether the anchor message is added on
 * the first load.
 */
package app.chat.input;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Collections;
import java.util.List;

public final class MessageListCallback extends RequestCallbackWrapper {
    public final MessageListPanelEx.MessageLoader callback;

    public MessageListCallback(MessageListPanelEx.MessageLoader messageLoader) {
        this.callback = messageLoader;
    }

    @Override
    public final void onResult(int i, Object obj, Throwable th) {
        List list = (List) obj;
        // Any code other than 200, or any exception, drops the result without touching the loader,
        // so firstLoad stays set.
        if (i != 200 || th != null) {
            return;
        }

        MessageListPanelEx.MessageLoader managerLoader = callback;
        if (list == null) {
            return;
        }

        // History results are reversed before anything is prepended.
        if (managerLoader.useHistory) {
            Collections.reverse(list);
        }
        int size = list.size();
        if (managerLoader.firstLoad) {
            IMMessage iMMessage = managerLoader.anchor;
            if (iMMessage != null) {
                // The anchor goes at index 0, after any reversal, and only on the first delivered
                // batch.
                list.add(0, iMMessage);
            }
        }
        MessageListPanelEx messageListPanelEx = managerLoader.panel;
        if (size < 20) {
            messageListPanelEx.adapter.addData(list);
        } else {
            messageListPanelEx.adapter.addData(list);
        }
        // Cleared after every delivered batch, so later loads never add the anchor again.
        managerLoader.firstLoad = false;
    }
}
