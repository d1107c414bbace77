/* Stand-in for the IM SDK's NIMSDK (not served here): shortcuts to NIMClient's services. */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.team.TeamService;

public final class NIMSDK {
    private NIMSDK() {
    }

    public static TeamService getTeamService() {
        return NIMClient.getService(TeamService.class);
    }
}
