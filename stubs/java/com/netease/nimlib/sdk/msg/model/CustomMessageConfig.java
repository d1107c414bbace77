/* Stand-in for the IM SDK's CustomMessageConfig (not served here): per-message options the in-memory client honours. */
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    /** When false, receiving the message does not raise the conversation's unread count. */
    public boolean enableUnreadCount = true;
}
