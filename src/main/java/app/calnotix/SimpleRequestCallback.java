/*
 * Relays a Void request result to an optional RequestCallback. Code 200 becomes onSuccess with the
 * result; any other code becomes onFailed with that code. The exception argument is ignored, and
 * nothing is logged.
 */
package app.calnotix;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;

public final class SimpleRequestCallback extends RequestCallbackWrapper<Void> {
    public final RequestCallback callback = null;

    // com.netease.nimlib.sdk.RequestCallbackWrapper
    public final void onResult(int code, Void result, Throwable exception) {
        if (code == 200) {
            RequestCallback requestCallback = this.callback;
            if (requestCallback != null) {
                requestCallback.onSuccess(result);
                return;
            }
            return;
        }
        RequestCallback requestCallback2 = this.callback;
        if (requestCallback2 != null) {
            requestCallback2.onFailed(code);
        }
    }

}
