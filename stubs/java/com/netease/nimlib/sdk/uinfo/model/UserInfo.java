/* Stand-in for the IM SDK's UserInfo (not served here): an account's profile on the in-memory server. */
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {
    String getAccount();

    String getName();

    String getAvatar();
}
