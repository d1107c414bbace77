/*
 * Tracks follow and unfollow listeners under a caller-chosen group key and sends the matching
 * request. Each call stores its listener under a new token inside the group's map. It then hands
 * that group and token to FollowCallback or UnfollowCallback, which look the listener up when the
 * response arrives. removeListeners drops a whole group, so a screen can stop receiving results
 * for requests still in flight.
 */
package com.lannelio.flame.utils;

import android.text.TextUtils;

import app.http.RequestHelper;

import com.lannelio.woodata.entities.request.FollowReq;

import java.util.HashMap;

public final class FollowManager {
    public final HashMap<Object, HashMap<Object, FollowListener>> followListeners = new HashMap<>();
    public final HashMap<Object, HashMap<Object, UnfollowListener>> unfollowListeners = new HashMap<>();
    /**
     * Created on the first getInstance call and kept from then on.
     */
    public static FollowManager instance;

    public interface FollowListener {
        void onFailure();

        void onSuccess();
    }

    public interface UnfollowListener {
        void onFailure();

        void onSuccess();
    }

    public static FollowManager getInstance() {
        if (instance == null) {
            instance = new FollowManager();
        }
        return instance;
    }

    /**
     * A null or empty key is ignored here. Follow and unfollow still store listeners under such
     * keys, so this method never removes those entries.
     */
    public void removeListeners(String groupKey) {
        if (!TextUtils.isEmpty(groupKey)) {
            HashMap<Object, FollowListener> hashMap = this.followListeners.get(groupKey);
            if (hashMap != null) {
                hashMap.clear();
            }
            this.followListeners.remove(groupKey);
            HashMap<Object, UnfollowListener> hashMap2 = this.unfollowListeners.get(groupKey);
            if (hashMap2 != null) {
                hashMap2.clear();
            }
            this.unfollowListeners.remove(groupKey);
        }
    }

    public void follow(String groupKey, String targetId, FollowListener followListener) {
        // A plain Object is unique by identity, so two follows in the same group never overwrite
        // each other's listener.
        Object requestId = new Object();
        HashMap<Object, FollowListener> hashMap = this.followListeners.get(groupKey);
        if (hashMap == null) {
            hashMap = new HashMap<>();
            this.followListeners.put(groupKey, hashMap);
        }
        hashMap.put(requestId, followListener);
        RequestHelper.request("/6OBrfRkt0gAmzTYDPL6qHQ==/SxDrS7fl0f3eWiorR1asmw==", new FollowReq(targetId), Object.class, new FollowCallback(this, groupKey, requestId));
    }

    public void unfollow(String groupKey, String targetId, UnfollowListener unfollowListener) {
        Object requestId = new Object();
        HashMap<Object, UnfollowListener> hashMap = this.unfollowListeners.get(groupKey);
        if (hashMap == null) {
            hashMap = new HashMap<>();
            this.unfollowListeners.put(groupKey, hashMap);
        }
        hashMap.put(requestId, unfollowListener);
        RequestHelper.request("/6OBrfRkt0gAmzTYDPL6qHQ==/oBFGrFlzbcAjBKCA9rHmGQ==", new FollowReq(targetId), Object.class, new UnfollowCallback(this, groupKey, requestId));
    }
}
