/* Part of the IM SDK stand-in (not served here): the look-up services (UserService, NosService, TeamService), answered from the in-memory server. */
package com.netease.nimlib.server;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

final class LookupServiceImpl implements UserService, NosService, TeamService {
    @Override
    public UserInfo getUserInfo(String account) {
        return ImServer.userInfo(account);
    }

    @Override
    public InvocationFuture<String> getOriginUrlFromShortUrl(String shortUrl) {
        // The in-memory store hands out full URLs only, so any URL given is already the origin.
        return ImFuture.success(shortUrl);
    }

    @Override
    public void refreshTeamMessageReceipt(List<IMMessage> messages) {
        // Teams have no members on the in-memory server, so no team message has receipts to refresh.
    }
}
