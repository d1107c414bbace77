package com.lannelio.woochat.entities;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.lannelio.woodata.entities.UserBean;

/**
 * One row of the message box: a recent conversation and the profile of its peer.
 */
public class MsgBoxBean {
    public RecentContact recentContact;
    public UserBean userBean;
}
