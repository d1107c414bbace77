/*
 * Response handler for a gift send issued by RequestManager.sendGift. Each outcome is forwarded to
 * the GiftListener registered under the same tag and key, found at delivery time in giftCallbacks.
 * If the entry has gone, for example after cancel, the outcome is dropped.
 */
package app.support;

import com.lannelio.woodata.entities.response.SendGiftRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

import java.util.HashMap;

import util.AppLog;

public final class SendGiftCallback extends HttpResponeListenerImpl {
    public final Object listenerKey;
    public final RequestManager manager;
    public final Object requestKey;

    public SendGiftCallback(RequestManager requestManager, String requestKey, Object listenerKey) {
        this.manager = requestManager;
        this.requestKey = requestKey;
        this.listenerKey = listenerKey;
    }

    @Override // com.lannelio.woodata.http.callback.HttpResponeListener
    public final void onFailure(String url, int code, Throwable throwable) {
        RequestManager requestManager = this.manager;
        HashMap<Object, HashMap<Object, RequestManager.GiftListener>> callbackMap = requestManager.giftCallbacks;
        if (callbackMap == null || callbackMap.get(this.requestKey) == null || requestManager.giftCallbacks.get(this.requestKey).get(this.listenerKey) == null) {
            return;
        }
        // The HTTP code and throwable are passed through unchanged to the listener.
        requestManager.giftCallbacks.get(this.requestKey).get(this.listenerKey).onSendFail(code, throwable);
    }

    @Override // com.lannelio.woodata.http.callback.HttpResponeListener
    public final void onSuccess(String url, Object result) {
        SendGiftRe sendGiftRe = (SendGiftRe) result;
        // The response is logged before the listener check, so it appears even for cancelled
        // requests.
        AppLog.log("sendGift=", "" + sendGiftRe);
        RequestManager requestManager = this.manager;
        HashMap<Object, HashMap<Object, RequestManager.GiftListener>> callbackMap = requestManager.giftCallbacks;
        if (callbackMap == null || callbackMap.get(this.requestKey) == null || requestManager.giftCallbacks.get(this.requestKey).get(this.listenerKey) == null) {
            return;
        }
        // The listener is fetched with get rather than removed, so it remains in giftCallbacks
        // until cancel clears its tag.
        requestManager.giftCallbacks.get(this.requestKey).get(this.listenerKey).onSendSuccess(sendGiftRe);
    }
}
