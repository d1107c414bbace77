package app.call;

import com.lannelio.woochat.agora.utils.MyCallCustomInfo;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

import app.calnotix.CalnoTixHelper;
import rtcconfig.CallConfig;

/**
 * What the call screens and the call notification ask of the call manager (CalnoTixHelper):
 * calling out and rejecting a call.
 */
public final class CallManager {

    public static final class Holder {
        public static final CallManager INSTANCE = new CallManager();
    }

    /** The call settings of the call manager. */
    public final CallConfig config = CalnoTixHelper.Holder.INSTANCE.callConfig;

    /** Calls dstAccid on the RTC channel channelName (see CalnoTixHelper.call). */
    public void invite(ChannelType type, String channelName, String channelExtra, int localUid,
                       String swChannelId, String dstAccid, MyCallCustomInfo info) {
        CalnoTixHelper.Holder.INSTANCE.call(type, channelName, channelExtra, localUid, swChannelId, dstAccid, info);
    }

    /**
     * Rejects the invite from fromAccountId (fromRaccid: the caller's real account); with
     * sendRecord the caller gets a "rejected" call record.
     */
    public void rejectCall(InviteParamBuilder invite, String fromAccountId, String fromRaccid, boolean sendRecord) {
        CalnoTixHelper helper = CalnoTixHelper.Holder.INSTANCE;
        helper.autoReject(invite, false);
        if (sendRecord) {
            CalnoTixHelper.sendCallMessage(helper, ChannelType.VIDEO, fromAccountId, CalnoTixHelper.RECORD_REJECTED, fromRaccid);
        }
    }
}
