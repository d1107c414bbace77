/*
 * Caches the user's VIP state and expiry and fetches them from the server. Each requestVipInfo
 * call registers its callback under a caller key plus a fresh per-request key. It then sends a
 * request whose VipInfoListener updates the cache and notifies that callback. clearCallbacks drops
 * a caller's group so late responses reach no one.
 */
package app.support;

import android.text.TextUtils;

import com.lannelio.woodata.entities.response.GetVipRe;

import java.util.concurrent.ConcurrentHashMap;

import app.http.ApiClient;
import app.http.RequestHelper;

public final class VipManager {
    /**
     * -1 until the first successful response, then 1 for member or 0 otherwise.
     */
    public int memberState = -1;

    /**
     * Copied from the response's outTime on success; 0 until then.
     */
    public long expireTime = 0L;

    /**
     * Concurrent maps because responses arrive from network callbacks while callers may register
     * or clear.
     */
    public final ConcurrentHashMap<Object, ConcurrentHashMap<Object, VipCallback>> callbacks = new ConcurrentHashMap<>();

    public final void requestVipInfo(String mapKey, VipCallback callback) {
        // A new Object per call compares by identity, so two requests under one mapKey get
        // separate slots and neither overwrites the other.
        Object callbackKey = new Object();
        // With a null key or callback, nothing is registered, but the request is still sent and
        // the cache still updates.
        if (mapKey != null && callback != null) {
            ConcurrentHashMap<Object, VipCallback> callbacks = this.callbacks.get(mapKey);
            if (callbacks == null) {
                callbacks = new ConcurrentHashMap<>();
                this.callbacks.put(mapKey, callbacks);
            }

            callbacks.put(callbackKey, callback);
        }

        ApiClient apiClient = ApiClient.InstanceHolder.instance;
        Object params = new Object();
        VipInfoListener listener = new VipInfoListener(this, mapKey, callback, callbackKey);
        apiClient.http.getClass();
        RequestHelper.request("/x3L6n_NEc4iuPsPGQilT1g==/HqE74sw1Jeh_Ydb7AUJRO50MWssGNcYaZ0WCluhpg1I=", params, GetVipRe.class, listener);
    }

    /**
     * Null or empty keys are ignored; otherwise every pending callback of that group is dropped.
     */
    public final void clearCallbacks(String mapKey) {
        if (!TextUtils.isEmpty(mapKey)) {
            ConcurrentHashMap<Object, VipCallback> objs = this.callbacks.get(mapKey);
            if (objs != null) {
                objs.clear();
            }

            this.callbacks.remove(mapKey);
        }
    }


    public interface VipCallback {
        void onFailure();

        /**
         * Receives the cached memberState, 0 or 1, after the cache has been updated.
         */
        void onSuccess(int memberState);
    }

    public static final class InstanceHolder {
        public static final VipManager INSTANCE = new VipManager();
    }
}
