/* Stand-in for the IM SDK's AuthService (not served here): logs this process's client in and out of the in-memory server. */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    /** An empty account or token is refused through onFailed. */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
