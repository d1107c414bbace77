/*
 * Relays the result of closing a signalling channel to an optional RequestCallback. Code 200
 * counts as success; any other code is logged together with the channel id and passed on as a
 * failure.
 */
package app.calnotix;

import android.util.Log;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;


public final class CloseChannelCallback extends RequestCallbackWrapper<Void> {
    public final String channelId;
    public final RequestCallback callback = null;

    // com.netease.nimlib.sdk.RequestCallbackWrapper
    public final void onResult(int code, Void result, Throwable exception) {
        // Only code 200 is treated as success. The Void result is forwarded unchanged, and the
        // exception argument is ignored on both paths.
        if (code == 200) {
            RequestCallback requestCallback = this.callback;
            if (requestCallback != null) {
                requestCallback.onSuccess(result);
                return;
            }
            return;
        }
        // The log text has no separator before the channel id, so the code and the id run together
        // in the output.
        Log.d("CalnoTixHelper", new StringBuilder("closeIMChannel failed code = ").append(code).append("channelId").append(this.channelId).toString());
        RequestCallback requestCallback2 = this.callback;
        if (requestCallback2 != null) {
            requestCallback2.onFailed(code);
        }
    }

    public CloseChannelCallback(String channelId) {
        this.channelId = channelId;
    }
}
