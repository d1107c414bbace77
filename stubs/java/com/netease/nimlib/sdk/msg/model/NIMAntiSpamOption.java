/* Stand-in for the IM SDK's NIMAntiSpamOption (not served here): the anti-spam switch carried with a message; the in-memory client runs no filter. */
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class NIMAntiSpamOption implements Serializable {
    public boolean enable = true;
}
