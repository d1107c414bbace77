/*
 * Sends heartbeat requests while a login token is stored. HeartbeatTask is the Runnable for this,
 * and LogoutHelper shuts down and clears the executor. The first run sends without looking at
 * activities. Later runs send only while ActivityTracker counts at least one started activity.
 */
package com.lannelio.flame.utils;

import app.http.RequestHelper;
import app.session.ActivityTracker;

import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;
import com.lannelio.woodata.local.KeyValueData;

import util.AppLog;

import java.util.HashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class IntervalHeartManager {
    /**
     * Starts true so the first beat skips the started-activity check; run clears it before
     * sending.
     */
    public final AtomicBoolean running = new AtomicBoolean(true);
    public ScheduledThreadPoolExecutor executor;

    public static class Holder {
        public static final IntervalHeartManager instance = new IntervalHeartManager();
    }

    public final class HeartbeatTask implements Runnable {

        public final class HeartbeatCallback extends HttpResponeListenerImpl<Object> {
            @Override // com.lannelio.woodata.http.callback.HttpResponeListenerImpl
            public final void onSuccess(String str, Object object) {
                AppLog.log("IntervalHeartManager", "---");
            }
        }

        @Override // java.lang.Runnable
        public final void run() {
            if ("".equals(KeyValueData.getInstance().getLoginToken()) || (!IntervalHeartManager.this.running.get() && ActivityTracker.getInstance().startedCount <= 0)) {
                // Not logged in, or neither a first beat nor a started activity
            } else {
                IntervalHeartManager.this.running.set(false);
                HashMap hashMap = new HashMap();
                hashMap.put("packetInterval", 60);
                // Sends packetInterval as 60; the response is only logged.
                RequestHelper.request("/nEQnMeiNtM1y7mLEbqi6mw==/iJFk2VuiCuZpsqyAYn9L5g==", hashMap, Object.class, new HeartbeatCallback());
            }
        }
    }
}
