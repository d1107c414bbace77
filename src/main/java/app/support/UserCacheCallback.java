/*
 * Handles the response to CallSignaling.fetchUsers. It stores copies of the returned users in the
 * shared cache and hands the server's list to the waiting callback. The callback is found by
 * request key and callback key and removed before it is invoked, so it fires at most once. Nothing
 * is delivered if cancel has already emptied that tag.
 */
package app.support;

import com.google.gson.Gson;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.http.callback.HttpResponeListener;

import java.util.HashMap;
import java.util.List;

public final class UserCacheCallback implements HttpResponeListener {
    public final CallSignaling cache;
    public final Object callbackKey;
    public final Object requestKey;

    public UserCacheCallback(CallSignaling callSignaling, Object requestKey, Object callbackKey) {
        this.cache = callSignaling;
        this.requestKey = requestKey;
        this.callbackKey = callbackKey;
    }

    @Override // com.lannelio.woodata.http.callback.HttpResponeListener
    public final void onFailure(String url, int code, Throwable throwable) {
        HashMap<Object, HashMap<Object, CallSignaling.UserDataCallback>> callbackMap = this.cache.callbacks;
        if (callbackMap == null || callbackMap.get(this.requestKey) == null || this.cache.callbacks.get(this.requestKey).get(this.callbackKey) == null) {
            return;
        }
        // remove() both returns the callback and unregisters it, so no other response can reach it
        // afterwards.
        this.cache.callbacks.get(this.requestKey).remove(this.callbackKey).onFetchFailed();
    }

    @Override // com.lannelio.woodata.http.callback.HttpResponeListener
    public final void onFinished() {
    }

    @Override // com.lannelio.woodata.http.callback.HttpResponeListener
    public final void onStart(String url) {
    }

    @Override // com.lannelio.woodata.http.callback.HttpResponeListener
    public final void onSuccess(String url, Object result) {
        List list = (List) result;
        CallSignaling callSignaling = this.cache;
        // A null or empty list is reported as a failure and leaves the cache unchanged.
        if (list == null || list.size() <= 0) {
            HashMap<Object, HashMap<Object, CallSignaling.UserDataCallback>> callbackMap = callSignaling.callbacks;
            if (callbackMap == null || callbackMap.get(this.requestKey) == null || callSignaling.callbacks.get(this.requestKey).get(this.callbackKey) == null) {
                return;
            }
            callSignaling.callbacks.get(this.requestKey).remove(this.callbackKey).onFetchFailed();
            return;
        }
        for (UserBean userBean : (List<UserBean>) list) {
            String imId = userBean.imId;
            Gson gson = callSignaling.gson;
            // Each user is cached as a Gson copy keyed by imId. A later entry with the same imId
            // replaces an earlier one.
            callSignaling.users.put(imId, (UserBean) gson.fromJson(gson.toJson(userBean), UserBean.class));
        }
        HashMap<Object, HashMap<Object, CallSignaling.UserDataCallback>> callbackMap = callSignaling.callbacks;
        if (callbackMap == null || callbackMap.get(this.requestKey) == null || callSignaling.callbacks.get(this.requestKey).get(this.callbackKey) == null) {
            return;
        }
        // The callback receives the server's own list objects, while the cache keeps separate
        // copies.
        callSignaling.callbacks.get(this.requestKey).remove(this.callbackKey).onUsersFetched(list);
    }
}
