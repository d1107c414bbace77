package com.lannelio.flame.app;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.lannelio.flame.ui.main.MainActivity;
import com.lannelio.woochat.agora.activities.RtcAudioCallActivity;
import com.lannelio.woochat.agora.activities.RtcVideoCallActivity;
import com.lannelio.woochat.chat.atcholder.CustomAttachParser;
import com.lannelio.woochat.custom.CustomCallRegistry;
import com.lannelio.woodata.local.PreferenceStore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.u.y_2;

import java.io.File;
import java.io.IOException;

import app.calnotix.CallHelper;
import app.chat.AppContext;
import app.chat.MessageNotifier;
import app.errors.ErrorCodes;
import app.session.ActivityTracker;
import app.session.TokenErrorHandler;
import app.support.DownloadManager2;
import call.FloatingWindowManager;
import kotlin.jvm.internal.ChatKit;

/**
 * The application. onCreate fills the app-wide context holders, starts the IM client with the
 * incoming-message filter, and registers the activity lifecycle watchers (incoming calls, message
 * notifications, the activity list and the floating call bubble).
 */
public class WooApplication extends Application {

    /** This process's application, set first thing in onCreate. */
    public static WooApplication instance;

    /** Application context for code that has no screen at hand. */
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        ChatKit.appContext = appContext;
        AppContext.InstanceHolder.instance.context = appContext;
        // Every KeyValueData value (login token, user, IM token, ...) lives in this file
        PreferenceStore.PreferenceStoreHolder.instance.preferences =
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // A request refused for its token sends the user back to login (TokenErrorEvent)
        ErrorCodes.tokenErrorListener = new TokenErrorHandler();

        // Downloads land in tempPath and are then moved into the video folder (fileName)
        DownloadManager2 downloadManager = DownloadManager2.getInstance();
        downloadManager.context = appContext;
        File cacheFolder = DownloadManager2.getCacheFolder(appContext);
        try {
            downloadManager.tempPath = DownloadManager2.createDirectory(new File(cacheFolder, "temp").getPath());
            downloadManager.fileName = DownloadManager2.createDirectory(new File(cacheFolder, "video").getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // IM client. A stored session logs in again when the first activity is created
        // (ActivityTracker), so no login info is passed here.
        NIMClient.init(this, null, new SDKOptions());
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        NIMClient.getService(MsgService.class).registerIMMessageFilter(new y_2(0));

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Incoming call invites; an invite is dropped while a call screen is in front
        CallHelper callHelper = CallHelper.InstanceHolder.instance;
        callHelper.application = this;
        callHelper.notificationManager = notificationManager;
        callHelper.addIgnoredActivity(RtcVideoCallActivity.class);
        callHelper.addIgnoredActivity(RtcAudioCallActivity.class);
        registerActivityLifecycleCallbacks(callHelper);

        // Message notifications open the main screen; no ringtone while a call screen is in front
        MessageNotifier messageNotifier = MessageNotifier.InstanceHolder.instance;
        messageNotifier.setApplication(this);
        messageNotifier.setNotificationManager(notificationManager);
        messageNotifier.setTargetClass(MainActivity.class);
        messageNotifier.addIgnoredActivity(RtcVideoCallActivity.class);
        messageNotifier.addIgnoredActivity(RtcAudioCallActivity.class);
        registerActivityLifecycleCallbacks(messageNotifier);

        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        // Incoming custom calls are not put through while a registered screen is in front
        registerActivityLifecycleCallbacks(CustomCallRegistry.InstanceHolder.instance);

        // Tapping the floating call bubble brings the main screen's task to the front
        FloatingWindowManager floatingWindowManager = FloatingWindowManager.InstanceHolder.instance;
        floatingWindowManager.application = this;
        floatingWindowManager.targetClass = MainActivity.class;
        registerActivityLifecycleCallbacks(floatingWindowManager);
    }
}
