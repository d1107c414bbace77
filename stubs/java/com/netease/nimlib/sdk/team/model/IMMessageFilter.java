/* Stand-in for the IM SDK's IMMessageFilter (not served here): the app's filter over incoming messages. */
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface IMMessageFilter {
    /** true: the message is neither stored nor delivered. */
    boolean shouldIgnore(IMMessage message);
}
