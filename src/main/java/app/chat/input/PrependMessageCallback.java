/*
 * Inserts the anchor message at the front of a queried message list.
 */
package app.chat.input;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public final class PrependMessageCallback extends RequestCallbackWrapper {
    public final IMMessage message;

    public PrependMessageCallback(IMMessage iMMessage) {
        this.message = iMMessage;
    }

    @Override
    public final void onResult(int i, Object obj, Throwable th) {
        List list = (List) obj;
        // Only a 200 result with a non-null list is changed; the anchor goes at index 0, ahead of
        // the messages the query returned.
        if (i == 200 && list != null) {
            list.add(0, this.message);
        }
    }
}
