package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.OSUtils;
import com.lannelio.woochat.chat.activitys.P2PMessageActivity;
import com.lannelio.woochat.chat.http.SessionCustomization;
import com.lannelio.woodata.entities.UserBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.ChatKit;

/**
 * Session and navigation helpers: the IM login and account, opening chats and profiles, the
 * current screen, and a few device checks.
 */
public final class ActivityUtils {

    /** IM account of the logged-in user, set after login. */
    public static String currentAccountId;

    /** IM account of the logged-in user, set when the main screen restores the session. */
    public static String userImId;

    /** The screen in front, cleared when the user is kicked out. */
    public static Activity currentActivity;

    /** Status bar notification settings used when none are stored yet. */
    public static StatusBarNotificationConfig notificationConfig = new StatusBarNotificationConfig();

    /** Logs into IM with info; callback gets the result. */
    public static void login(LoginInfo info, RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    /** PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** The fields of a JSON request body as a map, ready to be added to the request params. */
    public static Map<String, Object> initPostEncryptJsonParams(JsonObject json) {
        Map<String, Object> params = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        return params;
    }

    /** The window's decor view of activity, or null. */
    public static View getRootView(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        return activity.getWindow().getDecorView();
    }

    /** Views not shown, and text inputs, are left out of view tracking. */
    public static boolean shouldIgnoreView(View view) {
        return !view.isShown() || view instanceof EditText;
    }

    /** Whether the ROM darkens status bar icons on its own (MIUI 6+). */
    public static boolean supportsDarkIcons() {
        return OSUtils.isMIUI6Later();
    }

    /** Whether the ROM darkens status bar icons on its own (Flyme 4+). */
    public static boolean supportsDarkStatusIcons() {
        return OSUtils.isFlymeOS4Later();
    }

    /** Whether the navigation bar color has to be set explicitly (EMUI 3.x). */
    public static boolean needsNavigationColor() {
        return OSUtils.isEMUI3_x();
    }

    /** Opens the chat with user. A null customization uses the app's P2P customization. */
    public static void openChat(Context context, UserBean user, SessionCustomization customization) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra("account", user.imId);
        intent.putExtra("userBean", user);
        intent.putExtra("customization", customization != null ? customization : ChatKit.p2pCustomization);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the chat with user (same as openChat). */
    public static void startChat(Context context, UserBean user, SessionCustomization customization) {
        openChat(context, user, customization);
    }

    /** Opens the chat a notified message belongs to; user is shown as the peer. */
    public static void startP2pChat(Context context, UserBean user, IMMessage message) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra("account", message.getSessionId());
        intent.putExtra("userBean", user);
        intent.putExtra("customization", ChatKit.p2pCustomization);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens user's profile page; extras (may be null) go along with it. */
    public static void openUser(Context context, UserBean user, Bundle extras) {
        Intent intent = new Intent("com.lannelio.flame.itInfo");
        intent.putExtra("idStr", user.userStringId);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens user's profile page (same as openUser). */
    public static void startUserProfile(Context context, UserBean user, Bundle extras) {
        openUser(context, user, extras);
    }
}
