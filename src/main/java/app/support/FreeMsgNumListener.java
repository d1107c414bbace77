/*
 * Routes the free-message-count HTTP result to the callback stored in
 * CallbackRegistry.freeMsgCallbacks under mapKey, then callbackKey. The lookup happens at response
 * time, so a group removed with removeCallbacks makes the response silently dropped.
 */
package app.support;

import com.lannelio.woodata.entities.response.FreeMsgNumRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

public final class FreeMsgNumListener
        extends HttpResponeListenerImpl {
    public final CallbackRegistry registry;

    public final Object mapKey;

    public final Object callbackKey;

    public FreeMsgNumListener(CallbackRegistry registry, String mapKey, Object callbackKey) {
        super();
        this.registry = registry;
        this.mapKey = mapKey;
        this.callbackKey = callbackKey;
    }

    @Override
    public final void onSuccess(String url, Object data) {
        // The cast expects the request to have been made for FreeMsgNumRe; any other type throws
        // ClassCastException here.
        FreeMsgNumRe re = (FreeMsgNumRe) data;
        if (registry.freeMsgCallbacks != null && registry.freeMsgCallbacks.get(mapKey) != null && registry.freeMsgCallbacks.get(mapKey).get(callbackKey) != null) {
            registry.freeMsgCallbacks.get(mapKey).get(callbackKey).onSuccess(re);
        }

    }

    @Override
    public final void onFailure(String url, int error, Throwable throwable) {
        // Failure details are not passed on; the callback only learns that the request failed.
        if (registry.freeMsgCallbacks != null && registry.freeMsgCallbacks.get(mapKey) != null && registry.freeMsgCallbacks.get(mapKey).get(callbackKey) != null) {
            registry.freeMsgCallbacks.get(mapKey).get(callbackKey).onFailure();
        }

    }

}
