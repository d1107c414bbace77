/*
 * Keeps an in-memory cache of users keyed by imId and fetches the missing ones from the server,
 * answering callers through UserDataCallback. Each request registers its callback in callbacks
 * under the caller's tag and a fresh key object. The response handler (UserCacheCallback, or the
 * inline listener in getUsers) looks that pair up, removes it and invokes it, so each callback
 * fires at most once. cancel(tag) empties that tag's entry, so responses that arrive later find
 * nothing and are dropped without any call. Successful fetches copy every returned user into users
 * for later getUsers calls.
 */
package app.support;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.http.callback.HttpResponeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.http.ApiClient;
import app.http.RequestHelper;

public final class CallSignaling {
    /**
     * Maps each tag to its pending requests, with a per-request key object leading to the
     * callback. Several requests under one tag stay apart because each key is a new Object
     * compared by identity.
     */
    public final HashMap<Object, HashMap<Object, UserDataCallback>> callbacks = new HashMap<>();
    public final Gson gson = new Gson();
    /**
     * Cache from imId to a Gson copy of the user, filled only by successful fetches and read by
     * getUsers.
     */
    public final ConcurrentHashMap<String, UserBean> users = new ConcurrentHashMap<>();

    public interface UserDataCallback {
        void onFetchFailed();

        void onUsersFetched(List<UserBean> users);
    }

    /**
     * Does nothing for a null or empty tag. Otherwise it drops every callback still waiting under
     * that tag, so their later responses deliver nothing.
     */
    public final void cancel(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        HashMap<Object, HashMap<Object, UserDataCallback>> callbackMap = this.callbacks;
        HashMap<Object, UserDataCallback> tagCallbacks = callbackMap.get(tag);
        if (tagCallbacks != null) {
            tagCallbacks.clear();
        }
        callbackMap.remove(tag);
    }

    /**
     * Requests all given ids without looking at the cache. UserCacheCallback stores the results in
     * users and reports to userDataCallback.
     */
    public final void fetchUsers(Object tag, ArrayList imIds, UserDataCallback userDataCallback) {
        HashMap params = new HashMap();
        params.put("imIds", imIds);
        Object callbackKey = new Object();
        HashMap<Object, HashMap<Object, UserDataCallback>> callbackMap = this.callbacks;
        HashMap<Object, UserDataCallback> tagCallbacks = callbackMap.get(tag);
        if (tagCallbacks == null) {
            tagCallbacks = new HashMap<>();
            callbackMap.put(tag, tagCallbacks);
        }
        tagCallbacks.put(callbackKey, userDataCallback);
        ApiClient apiClient = ApiClient.InstanceHolder.instance;
        // The handler carries this instance, the tag and the key, which is all it needs to find
        // and remove the callback when the response arrives.
        UserCacheCallback userCacheCallback = new UserCacheCallback(this, tag, callbackKey);
        apiClient.http.getClass();
        RequestHelper.requestList("/WGmq9Vu1s_lCuLgGgjWEEw==/d-qEXkxxHjOeIqyZBM5nYef1N7o7B9k7LeXshk8cShg=", params, UserBean.class, userCacheCallback);
    }

    /**
     * Answers from the cache when every id is present, synchronously and before returning.
     * Otherwise it requests only the missing ids and merges them with the cached ones. Example:
     * ids [a, b, c] with only a cached sends [b, c] and delivers [copy of a, b, c]. Cached users
     * come first, so the order can differ from imIds.
     */
    public final void getUsers(Object tag, List<String> imIds, UserDataCallback userDataCallback) {
        ArrayList missingIds = new ArrayList();
        ArrayList cachedUsers = new ArrayList();
        for (String imId : imIds) {
            ConcurrentHashMap<String, UserBean> userCache = this.users;
            if (!userCache.containsKey(imId) || userCache.get(imId) == null) {
                missingIds.add(imId);
            } else {
                UserBean userBean = userCache.get(imId);
                // The Gson round trip gives the caller a separate object, so edits to returned
                // users leave the cache entry unchanged.
                cachedUsers.add(userBean == null ? null : (UserBean) this.gson.fromJson(this.gson.toJson(userBean), UserBean.class));
            }
        }
        // An empty imIds list also ends here, with an empty list and no request.
        if (missingIds.size() == 0) {
            userDataCallback.onUsersFetched(cachedUsers);
            return;
        }
        // Registration happens only on the network path, because a full cache hit has already
        // answered without waiting.
        Object callbackKey = new Object();
        HashMap<Object, HashMap<Object, UserDataCallback>> callbackMap = this.callbacks;
        HashMap<Object, UserDataCallback> tagCallbacks = callbackMap.get(tag);
        if (tagCallbacks == null) {
            tagCallbacks = new HashMap<>();
            callbackMap.put(tag, tagCallbacks);
        }
        tagCallbacks.put(callbackKey, userDataCallback);
        HashMap params = new HashMap();
        params.put("imIds", missingIds);
        ApiClient apiClient = ApiClient.InstanceHolder.instance;
        HttpResponeListener listener = new HttpResponeListener() {
            @Override // com.lannelio.woodata.http.callback.HttpResponeListener
            public final void onFailure(String url, int code, Throwable throwable) {
                HashMap<Object, HashMap<Object, UserDataCallback>> pending = CallSignaling.this.callbacks;
                // The callback is gone if cancel(tag) ran or the key was already served, and then
                // the failure is dropped.
                if (pending == null || pending.get(tag) == null || CallSignaling.this.callbacks.get(tag).get(callbackKey) == null) {
                    return;
                }
                CallSignaling.this.callbacks.get(tag).remove(callbackKey).onFetchFailed();
            }

            @Override // com.lannelio.woodata.http.callback.HttpResponeListener
            public final void onFinished() {
            }

            @Override // com.lannelio.woodata.http.callback.HttpResponeListener
            public final void onStart(String url) {
            }

            @Override // com.lannelio.woodata.http.callback.HttpResponeListener
            public final void onSuccess(String url, Object result) {
                List merged = cachedUsers;
                List<UserBean> fetched = (List) result;
                CallSignaling callSignaling = CallSignaling.this;
                // A null or empty server list counts as a failure, even when cachedUsers already
                // holds some of the requested users.
                if (fetched == null || fetched.size() <= 0) {
                    HashMap<Object, HashMap<Object, UserDataCallback>> pending = callSignaling.callbacks;
                    if (pending == null || pending.get(tag) == null || callSignaling.callbacks.get(tag).get(callbackKey) == null) {
                        return;
                    }
                    callSignaling.callbacks.get(tag).remove(callbackKey).onFetchFailed();
                    return;
                }
                for (UserBean fetchedUser : fetched) {
                    // The cache keeps its own copy keyed by imId. The merged list holds the server
                    // objects themselves.
                    callSignaling.users.put(fetchedUser.imId, (UserBean) callSignaling.gson.fromJson(callSignaling.gson.toJson(fetchedUser), UserBean.class));
                }
                // The cached copies were added first, so the fetched users follow them in the
                // merged list.
                merged.addAll(fetched);
                HashMap<Object, HashMap<Object, UserDataCallback>> pending = callSignaling.callbacks;
                if (pending == null || pending.get(tag) == null || callSignaling.callbacks.get(tag).get(callbackKey) == null) {
                    return;
                }
                // remove() takes the callback out before calling it, so a second response for the
                // same key finds nothing.
                callSignaling.callbacks.get(tag).remove(callbackKey).onUsersFetched(merged);
            }
        };
        apiClient.http.getClass();
        RequestHelper.requestList("/WGmq9Vu1s_lCuLgGgjWEEw==/d-qEXkxxHjOeIqyZBM5nYef1N7o7B9k7LeXshk8cShg=", params, UserBean.class, listener);
    }

    public static final class MessageApi {
        /**
         * The holder's instance is created once when the holder class is first used, and every
         * caller shares it, with its cache and pending callbacks.
         */
        public static final CallSignaling instance = new CallSignaling();
    }
}
