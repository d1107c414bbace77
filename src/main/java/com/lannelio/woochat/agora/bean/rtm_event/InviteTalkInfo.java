package com.lannelio.woochat.agora.bean.rtm_event;

import com.lannelio.woochat.agora.utils.MyCallCustomInfo;

import java.io.Serializable;

/**
 * Custom info of a call invite, sent as JSON with the signalling invite and parsed by the callee
 * to open the call screen.
 */
public class InviteTalkInfo implements Serializable {

    public int type;

    /**
     * RTC channel to join.
     */
    public String channelName;

    public String remark;

    public String callerUserId;

    public MyCallCustomInfo myCallCustomInfo;

    /**
     * Real account of a relayed call, if any.
     */
    public String rAccId;

    public InviteTalkInfo(int type, String channelName, String remark, String callerUserId,
                          MyCallCustomInfo myCallCustomInfo, String rAccId) {
        this.type = type;
        this.channelName = channelName;
        this.remark = remark;
        this.callerUserId = callerUserId;
        this.myCallCustomInfo = myCallCustomInfo;
        this.rAccId = rAccId;
    }
}
