/*
 * Delivers the outcome of one unfollow request to the UnfollowListener that FollowManager
 * registered under this group key and request token. The listener is fetched from
 * unfollowListeners only when the response arrives, so if the group is cleared first, nothing is
 * called.
 */
package com.lannelio.flame.utils;

import com.lannelio.woodata.http.callback.HttpResponeListener;

import java.util.HashMap;

public final class UnfollowCallback implements HttpResponeListener<Object> {
    public final FollowManager manager;
    public final Object groupKey;
    /**
     * Identity-compared token made by FollowManager.unfollow; it selects only the listener stored
     * with it.
     */
    public final Object requestId;

    public UnfollowCallback(FollowManager followManager, String groupKey, Object requestId) {
        this.manager = followManager;
        this.groupKey = groupKey;
        this.requestId = requestId;
    }

    @Override // com.lannelio.woodata.http.callback.HttpResponeListener
    public final void onStart(String str) {
    }

    @Override // com.lannelio.woodata.http.callback.HttpResponeListener
    public final void onFinished() {
    }

    @Override // com.lannelio.woodata.http.callback.HttpResponeListener
    public final void onSuccess(String str, Object obj) {
        if (this.manager.unfollowListeners != null && this.manager.unfollowListeners.get(this.groupKey) != null && ((HashMap) this.manager.unfollowListeners.get(this.groupKey)).get(this.requestId) != null) {
            ((FollowManager.UnfollowListener) ((HashMap) this.manager.unfollowListeners.get(this.groupKey)).get(this.requestId)).onSuccess();
        }
    }

    @Override // com.lannelio.woodata.http.callback.HttpResponeListener
    public final void onFailure(String str, int i, Throwable th) {
        // Same null-guarded lookup as onSuccess, so a failure after removeListeners is dropped
        // silently.
        if (this.manager.unfollowListeners != null && this.manager.unfollowListeners.get(this.groupKey) != null && ((HashMap) this.manager.unfollowListeners.get(this.groupKey)).get(this.requestId) != null) {
            ((FollowManager.UnfollowListener) ((HashMap) this.manager.unfollowListeners.get(this.groupKey)).get(this.requestId)).onFailure();
        }
    }
}
