/*
 * Tears down the signed-in session in a fixed order, then hands the activity to KickOutTask 1.5
 * seconds later on the main thread.
 */
package com.lannelio.flame.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.chat.MessageNotifier;
import app.chat.PreviewVideoManager;
import app.support.VipManager;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.lannelio.woodata.event.HangupEvent;
import com.lannelio.woodata.local.KeyValueData;


import java.util.concurrent.ScheduledThreadPoolExecutor;

import eventbus.EventBusHolder;

public final class LogoutHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void logout2(Activity activity) {
        // Sets the membership state to -1 before the stored login is cleared.
        VipManager.InstanceHolder.INSTANCE.memberState = -1;
        KeyValueData keyValueData = KeyValueData.getInstance();
        keyValueData.loginOut();
        MessageNotifier messageNotifier = MessageNotifier.InstanceHolder.instance;
        // Passing false unregisters the message observer and the custom-notification observer
        // before the NIM login ends.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageNotifier.getMessageObserver(), false);
        PreviewVideoManager previewVideoManager = PreviewVideoManager.InstanceHolder.instance;
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(previewVideoManager.commandObserver, false);
        NIMClient.getService(AuthService.class).logout();
        EventBusHolder.getInstance().post(new HangupEvent(true));
        IntervalHeartManager heartManager = IntervalHeartManager.Holder.instance;
        ScheduledThreadPoolExecutor executor = heartManager.executor;
        if (executor != null) {
            // Stops the heartbeat executor and clears the field so it no longer refers to a
            // stopped executor.
            executor.shutdownNow();
            heartManager.executor = null;
        }
        Handler handler = mainHandler;
        // A null token removes every pending callback on this shared handler, including an earlier
        // KickOutTask. It must run before the postDelayed below, or the new task would be removed
        // too.
        handler.removeCallbacksAndMessages(null);
        io.branch.referral.Branch branch = io.branch.referral.Branch.getInstance();
        if (branch != null) {
            branch.logout();
        }
        handler.postDelayed(new KickOutTask(activity), 1500L);
    }
}
