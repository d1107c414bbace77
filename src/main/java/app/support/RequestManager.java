/*
 * Tracks per-tag listeners for two kinds of request, gift sends and diamond checks, each in its
 * own map of tag to listener key to listener. sendGift registers the listener under a fresh key
 * and fires the request, and SendGiftCallback later finds the listener by the same tag and key.
 * RequestResult reads diamondCallbacks in the same way. cancel(tag) clears both maps for that tag,
 * so late responses find no listener and are dropped.
 */
package app.support;

import android.text.TextUtils;

import com.lannelio.woodata.entities.request.SendGiftReq;
import com.lannelio.woodata.entities.response.DiamondEnoughRe;
import com.lannelio.woodata.entities.response.SendGiftRe;

import java.util.HashMap;

import app.http.ApiClient;
import app.http.RequestHelper;

public final class RequestManager {
    /**
     * Gift listeners are looked up with get, not removed, on delivery. An entry therefore stays
     * here until cancel is called with its tag.
     */
    public final HashMap<Object, HashMap<Object, GiftListener>> giftCallbacks = new HashMap<>();
    public final HashMap<Object, HashMap<Object, RequestCallback2>> diamondCallbacks = new HashMap<>();

    public interface GiftListener {
        void onSendFail(int code, Throwable throwable);

        void onSendSuccess(SendGiftRe sendGiftRe);
    }

    public interface RequestCallback2 {
        void onError();

        void onResult(DiamondEnoughRe diamondEnoughRe);
    }

    /**
     * A null or empty tag is ignored. Any other tag loses its entries in both maps, whether or not
     * requests are still in flight.
     */
    public final void cancel(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        HashMap<Object, HashMap<Object, RequestCallback2>> diamondMap = this.diamondCallbacks;
        HashMap<Object, RequestCallback2> tagDiamondCallbacks = diamondMap.get(tag);
        if (tagDiamondCallbacks != null) {
            tagDiamondCallbacks.clear();
        }
        diamondMap.remove(tag);
        HashMap<Object, HashMap<Object, GiftListener>> giftMap = this.giftCallbacks;
        HashMap<Object, GiftListener> tagGiftListeners = giftMap.get(tag);
        if (tagGiftListeners != null) {
            tagGiftListeners.clear();
        }
        giftMap.remove(tag);
    }

    public final void sendGift(String tag, SendGiftReq sendGiftReq, GiftListener giftListener) {
        // A new Object per call keeps several sends under the same tag from overwriting each
        // other's listener.
        Object listenerKey = new Object();
        HashMap<Object, HashMap<Object, GiftListener>> giftMap = this.giftCallbacks;
        HashMap<Object, GiftListener> tagGiftListeners = giftMap.get(tag);
        if (tagGiftListeners == null) {
            tagGiftListeners = new HashMap<>();
            giftMap.put(tag, tagGiftListeners);
        }
        tagGiftListeners.put(listenerKey, giftListener);
        ApiClient apiClient = ApiClient.InstanceHolder.instance;
        // The callback holds only the manager, the tag and the key, and resolves the listener when
        // the response comes back. A cancel in between therefore suppresses delivery.
        SendGiftCallback sendGiftCallback = new SendGiftCallback(this, tag, listenerKey);
        apiClient.http.getClass();
        RequestHelper.request("/x3L6n_NEc4iuPsPGQilT1g==/HQGRwN2obPHVwv71M9MqvA==", sendGiftReq, SendGiftRe.class, sendGiftCallback);
    }

    public static final class SingletonHolder {
        /**
         * Single shared manager, created when the holder class is first initialised.
         */
        public static final RequestManager instance = new RequestManager();
    }
}
