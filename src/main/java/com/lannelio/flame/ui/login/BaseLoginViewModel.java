/*
 * Shared base for login-flow view models, typed by the response they carry, with static helpers
 * that store session data in KeyValueData and set up message notifications. saveLoginState stores
 * tokens, user and flags. saveDefaultLogin stores the account and decides which password to keep.
 * configureNotifications loads a stored status-bar notification config, or seeds one, before
 * applying it.
 */
package com.lannelio.flame.ui.login;

import android.app.Application;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.response.LoginRe;
import com.lannelio.woodata.local.KeyValueData;
import com.lannelio.wooui.viewmodel.TViewModel;

import notification.NotificationConfigStore;

import utils.ActivityUtils;

public class BaseLoginViewModel<T> extends TViewModel<T> {
    public BaseLoginViewModel(Application appContext) {
        super(appContext);
    }

    public static void saveLoginState(String token, String nimToken, UserBean user, boolean isComplete, boolean pw) {
        // Each value goes through its own setter on the shared KeyValueData instance.
        KeyValueData.getInstance()
                .setLoginToken(token);
        KeyValueData.getInstance()
                .setNimToken(nimToken);
        KeyValueData.getInstance()
                .setLoginUser(user);
        KeyValueData.getInstance()
                .setIsUserInfoComplete(isComplete);
        KeyValueData.getInstance()
                .setIsHasPw(pw);
    }

    public static void configureNotifications() {
        // 初始化消息提醒配置
        NIMClient.toggleNotification(false);
        StatusBarNotificationConfig config = NotificationConfigStore.getConfig();
        // When nothing is stored yet, the default from ActivityUtils is saved, so later calls find
        // it.
        if (config == null) {
            config = ActivityUtils.notificationConfig;
            NotificationConfigStore.saveConfig(config);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(config);
    }

    public static void saveDefaultLogin(int loginType, LoginRe rsp, String password) {
        // rsp and rsp.user must be non-null here. The account is stored for every loginType.
        KeyValueData.getInstance()
                .setDefaultLoginAccount(rsp.user.account);
        // loginType 0 keeps the password from the response. Type 1 keeps the typed password unless
        // the response reports it was changed. Type 2 clears the stored value by writing an empty
        // string. Any other value leaves the stored password as it was.
        if (loginType == 0) {
            KeyValueData.getInstance()
                    .setDefaultLoginPassword(rsp.user.pw);
        } else if (loginType == 1) {
            if (rsp.pwModified){
                //如果改过密码就清空sp里的
                KeyValueData.getInstance()
                        .setDefaultLoginPassword("");
            }else{
                KeyValueData.getInstance()
                        .setDefaultLoginPassword(password);
            }
        } else if (loginType == 2) {
            KeyValueData.getInstance()
                    .setDefaultLoginPassword("");
        }
    }
}
