/* Stand-in for the IM SDK's QueryDirectionEnum (not served here): query messages older or newer than an anchor. */
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    QUERY_OLD,
    QUERY_NEW
}
