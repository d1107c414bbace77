/*
 * Routes the send-message check result to the callback stored in CallbackRegistry.sendMsgCallbacks
 * under mapKey, then callbackKey. The callback is looked up at response time, so removing the
 * group beforehand discards the result.
 */
package app.support;

import com.lannelio.woodata.entities.response.GetIsSendMsgRsp;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

public final class SendMsgCheckListener extends HttpResponeListenerImpl {
    public final CallbackRegistry registry;

    public final Object mapKey;

    public final Object callbackKey;

    public SendMsgCheckListener(CallbackRegistry registry, String mapKey, Object callbackKey) {
        super();
        this.registry = registry;
        this.mapKey = mapKey;
        this.callbackKey = callbackKey;

    }

    @Override
    public final void onSuccess(String url, Object data) {
        // The cast expects a GetIsSendMsgRsp and throws ClassCastException for any other type.
        GetIsSendMsgRsp rsp = (GetIsSendMsgRsp) data;
        if (registry.sendMsgCallbacks != null && registry.sendMsgCallbacks.get(mapKey) != null &&
                registry.sendMsgCallbacks.get(mapKey).get(callbackKey) != null) {
            // Only the canOpenChatPage flag reaches the callback; the rest of the response is not
            // passed on.
            registry.sendMsgCallbacks.get(mapKey).get(callbackKey).onResult(rsp.canOpenChatPage);
        }

    }

    @Override
    public final void onFailure(String url, int error, Throwable throwable) {
        // URL, error code and throwable are dropped; the callback just receives onError.
        if (registry.sendMsgCallbacks != null && registry.sendMsgCallbacks.get(mapKey) != null &&
                registry.sendMsgCallbacks.get(mapKey).get(callbackKey) != null) {
            registry.sendMsgCallbacks.get(mapKey).get(callbackKey).onError();
        }

    }

}
