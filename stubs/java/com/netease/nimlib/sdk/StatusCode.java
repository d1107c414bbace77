/* Stand-in for the IM SDK's StatusCode (not served here): the login state of the in-memory client. */
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN,
    LOGINING,
    LOGINED,
    KICKOUT
}
