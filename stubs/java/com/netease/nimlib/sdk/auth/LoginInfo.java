/* Stand-in for the IM SDK's LoginInfo (not served here): the IM account and token to log in with. */
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

public class LoginInfo implements Serializable {
    private final String account;
    private final String token;
    private final String appKey;
    private final int customClientType;

    public LoginInfo(String account, String token) {
        this(account, token, null, 0);
    }

    public LoginInfo(String account, String token, String appKey, int customClientType) {
        this.account = account;
        this.token = token;
        this.appKey = appKey;
        this.customClientType = customClientType;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getCustomClientType() {
        return customClientType;
    }
}
