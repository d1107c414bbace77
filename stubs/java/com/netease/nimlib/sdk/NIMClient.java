/* Stand-in for the IM SDK's NIMClient (not served here): this process's one IM client, backed by the in-memory server (com.netease.nimlib.server.ImServer). */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.app.AppForegroundWatcherCompat;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.server.ImClient;
import com.netease.nimlib.server.ImServer;

public final class NIMClient {
    private static final ImClient CLIENT = new ImClient();
    private static boolean notificationEnabled = true;
    private static StatusBarNotificationConfig notificationConfig;

    private NIMClient() {
    }

    /** Called once from the Application: keeps the context for file storage and app state, and logs in with loginInfo if given. */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        Context app = context.getApplicationContext();
        ImServer.setContext(app);
        AppForegroundWatcherCompat.init(app);
        if (options != null && options.statusBarNotificationConfig != null) {
            notificationConfig = options.statusBarNotificationConfig;
        }
        if (loginInfo != null) {
            getService(AuthService.class).login(loginInfo);
        }
    }

    /** One instance per service class. */
    public static <T> T getService(Class<T> serviceClass) {
        return CLIENT.getService(serviceClass);
    }

    public static StatusCode getStatus() {
        return CLIENT.getStatus();
    }

    /** The logged-in account, or null. */
    public static String getCurrentAccount() {
        return CLIENT.getAccount();
    }

    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    public static boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    public static StatusBarNotificationConfig getStatusBarNotificationConfig() {
        return notificationConfig;
    }

    /** The client behind NIMClient, for the in-memory server. */
    public static ImClient client() {
        return CLIENT;
    }
}
