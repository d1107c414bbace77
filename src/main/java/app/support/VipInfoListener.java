/*
 * Handles the VIP info response for VipManager. On success it first overwrites the manager's
 * cached membership state and expiry, then notifies the callback registered under mapKey and
 * callbackKey. On failure the cache is left as it was and only the callback hears of it.
 */
package app.support;

import com.lannelio.woodata.entities.response.GetVipRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

public final class VipInfoListener
        extends HttpResponeListenerImpl {
    public final VipManager manager;

    public final Object mapKey;

    public final VipManager.VipCallback callback;

    public final Object callbackKey;

    public VipInfoListener(VipManager manager, String mapKey, VipManager.VipCallback callback, Object callbackKey) {
        super();
        this.manager = manager;
        this.mapKey = mapKey;
        this.callback = callback;
        this.callbackKey = callbackKey;
    }

    @Override
    public final void onSuccess(String url, Object data) {
        GetVipRe re = (GetVipRe) data;
        System.currentTimeMillis();
        // Maps isMember to 1 or 0, replacing the -1 that means no answer yet.
        manager.memberState = re.isMember ? 1 : 0;
        manager.expireTime = re.outTime;
        // The cache update above happens regardless. Notification needs both mapKey and callback
        // to be non-null, which are also the only cases in which requestVipInfo registered a
        // callback.
        if (this.mapKey != null && this.callback != null && manager.callbacks != null
                && manager.callbacks.get(mapKey) != null && manager.callbacks.get(mapKey).get(callbackKey) != null) {
            manager.callbacks.get(mapKey).get(callbackKey).onSuccess(manager.memberState);
        }

    }

    @Override
    public final void onFailure(String url, int error, Throwable throwable) {
        // Uses the same conditions as onSuccess, so a request made without a key or callback fails
        // silently.
        if (this.mapKey != null && this.callback != null && manager.callbacks != null && manager.callbacks.get(mapKey) != null && manager.callbacks.get(this.mapKey).get(callbackKey) != null) {
            manager.callbacks.get(mapKey).get(callbackKey).onFailure();
        }

    }

}
