/*
 * Handles the result of sending an invite. Success, and the two special failure codes, mark the
 * shared helper's status as 2 and report onInviteSent. They then record the channel id and start a
 * fresh InviteTimeoutTimer for the helper's timeoutMillis. Exceptions and other failure codes go
 * to CalnoTixHelper.failCall.
 */
package app.calnotix;

import android.util.Log;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;

public final class InviteCallback implements RequestCallback<Void> {
    /**
     * This holds the signalling channel id that CreateChannelCallback passes in, despite its name.
     */
    public final String channelName;
    public final InviteParamBuilder builder;
    public final String rtcChannelName;
    public final CalnoTixHelper manager;

    // com.netease.nimlib.sdk.RequestCallback
    public final void onException(Throwable exception) {
        // An exception is reported with code -1 and the channel id as its tag.
        CalnoTixHelper.failCall(this.manager, -1, this.channelName);
    }

    @Override // com.netease.nimlib.sdk.RequestCallback
    public final void onFailed(int code) {
        Log.d("CalnoTixHelper", "sendInvited failed channelName = " + code);
        String channelName = this.channelName;
        CalnoTixHelper helper = this.manager;
        // Codes 10201 and 10202 update status and listener like a success. They also call
        // consumeDiamond and start the invite timeout timer.
        if (code == 10201 || code == 10202) {
            CalnoTixHelper instance = CalnoTixHelper.Holder.INSTANCE;
            instance.callStatus = 2;
            instance.callListener.onInviteSent(this.builder);

            // On the special-code path, consumeDiamond receives the shared instance's remark and
            // the RTC channel name.
            helper.consumeDiamond(instance.callConfig.remark, this.rtcChannelName);

            helper.signallingChannelId = channelName;
            helper.cancelRingTimer();
            // cancelRingTimer runs before the field is overwritten, so the previous timer object
            // can still be canceled first.
            helper.ringTimer = new InviteTimeoutTimer(helper, helper.timeoutMillis);
            helper.ringTimer.start();
            return;
        }
        CalnoTixHelper.failCall(helper, code, channelName);
    }

    @Override // com.netease.nimlib.sdk.RequestCallback
    public final void onSuccess(Void result) {
        // Status and listener are updated on the singleton, while the channel id and timer go on
        // the helper passed in. The two are the same object only when this callback was built with
        // the singleton.
        CalnoTixHelper instance = CalnoTixHelper.Holder.INSTANCE;
        instance.callStatus = 2;
        instance.callListener.onInviteSent(this.builder);

        CalnoTixHelper helper = this.manager;
        helper.signallingChannelId = this.channelName;
        helper.cancelRingTimer();
        helper.ringTimer = new InviteTimeoutTimer(helper, helper.timeoutMillis);
        helper.ringTimer.start();
    }

    public InviteCallback(CalnoTixHelper helper, InviteParamBuilder invitationBuilder, String channelName, String rtcChannelName) {
        this.manager = helper;
        this.builder = invitationBuilder;
        this.channelName = channelName;
        this.rtcChannelName = rtcChannelName;
    }
}
