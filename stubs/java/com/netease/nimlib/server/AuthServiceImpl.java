/* Part of the IM SDK stand-in (not served here): AuthService of one client. */
package com.netease.nimlib.server;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

final class AuthServiceImpl implements AuthService {
    private final ImClient client;

    AuthServiceImpl(ImClient client) {
        this.client = client;
    }

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return ImFuture.failure(ResponseCode.RES_EPASSWORD);
        }
        ImServer.login(client, info.getAccount());
        return ImFuture.success(info);
    }

    @Override
    public void logout() {
        ImServer.logout(client);
    }
}
