/*
 * Receives the result of one follow request and forwards it to the listener that FollowManager
 * stored for that group and request. Both success and failure look the listener up again when the
 * response arrives, so a listener removed in the meantime is simply not called.
 */
package com.lannelio.flame.utils;

import com.lannelio.woodata.http.callback.HttpResponeListener;

import java.util.HashMap;

public final class FollowCallback implements HttpResponeListener<Object> {
    public final FollowManager manager;
    public final Object groupKey;
    /**
     * Fresh token from FollowManager.follow. HashMap compares it by identity, so it matches only
     * its own listener.
     */
    public final Object requestId;

    public FollowCallback(FollowManager followManager, String groupKey, Object requestId) {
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
        // Each lookup step is null-checked. After removeListeners(groupKey) the group map is gone
        // and the response is ignored.
        if (this.manager.followListeners != null && this.manager.followListeners.get(this.groupKey) != null && ((HashMap) this.manager.followListeners.get(this.groupKey)).get(this.requestId) != null) {
            ((FollowManager.FollowListener) ((HashMap) this.manager.followListeners.get(this.groupKey)).get(this.requestId)).onSuccess();
        }
    }

    @Override // com.lannelio.woodata.http.callback.HttpResponeListener
    public final void onFailure(String str, int i, Throwable th) {
        if (this.manager.followListeners != null && this.manager.followListeners.get(this.groupKey) != null && ((HashMap) this.manager.followListeners.get(this.groupKey)).get(this.requestId) != null) {
            ((FollowManager.FollowListener) ((HashMap) this.manager.followListeners.get(this.groupKey)).get(this.requestId)).onFailure();
        }
    }
}
