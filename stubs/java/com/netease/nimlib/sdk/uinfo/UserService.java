/* Stand-in for the IM SDK's UserService (not served here): profiles of accounts on the in-memory server. */
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface UserService {
    /** null when the server has no profile for the account. */
    UserInfo getUserInfo(String account);
}
