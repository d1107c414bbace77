/*
 * Response handler for a diamond-balance request. It resolves its RequestCallback2 from the
 * manager's diamondCallbacks by request key and listener key only when the result arrives. A
 * missing tag or key entry, for example after cancel, means nothing is called.
 */
package app.support;

import com.lannelio.woodata.entities.response.DiamondEnoughRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

import java.util.HashMap;

public final class RequestResult extends HttpResponeListenerImpl {
    public final Object extra;
    public final Object listenerKey;
    public final RequestManager manager;
    public final Object requestKey;

    /**
     * The extra field is always null here.
     */
    public RequestResult(RequestManager requestManager, String requestKey, Object listenerKey) {
        this.manager = requestManager;
        this.requestKey = requestKey;
        this.listenerKey = listenerKey;
        this.extra = null;
    }

    @Override // com.lannelio.woodata.http.callback.HttpResponeListener
    public final void onFailure(String url, int code, Throwable throwable) {
        // The stack trace is printed before the lookup, so failures are logged even when no
        // listener remains.
        throwable.printStackTrace();
        RequestManager requestManager = this.manager;
        HashMap<Object, HashMap<Object, RequestManager.RequestCallback2>> callbackMap = requestManager.diamondCallbacks;
        if (callbackMap == null || callbackMap.get(this.requestKey) == null || requestManager.diamondCallbacks.get(this.requestKey).get(this.listenerKey) == null) {
            return;
        }
        // The listener is read with get and left in the map, so it stays registered after this
        // call.
        requestManager.diamondCallbacks.get(this.requestKey).get(this.listenerKey).onError();
    }

    @Override // com.lannelio.woodata.http.callback.HttpResponeListener
    public final void onSuccess(String url, Object result) {
        DiamondEnoughRe diamondEnoughRe = (DiamondEnoughRe) result;
        RequestManager requestManager = this.manager;
        HashMap<Object, HashMap<Object, RequestManager.RequestCallback2>> callbackMap = requestManager.diamondCallbacks;
        if (callbackMap == null || callbackMap.get(this.requestKey) == null || requestManager.diamondCallbacks.get(this.requestKey).get(this.listenerKey) == null) {
            return;
        }
        // The result is cast to DiamondEnoughRe before the lookup, so a result of another type
        // throws here even when no listener is registered.
        requestManager.diamondCallbacks.get(this.requestKey).get(this.listenerKey).onResult(diamondEnoughRe);
    }
}
