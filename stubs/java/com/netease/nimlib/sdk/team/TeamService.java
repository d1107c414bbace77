/* Stand-in for the IM SDK's TeamService (not served here): team read receipts. */
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface TeamService {
    void refreshTeamMessageReceipt(List<IMMessage> messages);
}
