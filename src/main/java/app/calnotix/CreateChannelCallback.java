/*
 * Continues an outgoing call once the signalling channel has been created. The new channel's id, a
 * generated request id, JSON custom info and a push payload are combined into an invite. The
 * builder and a call-state object are stored on the helper, and the invite is then sent with an
 * InviteCallback that handles its result. Creation failures and exceptions go to
 * CalnoTixHelper.failCall with the stored errorTag.
 */
package app.calnotix;

import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nimlib.sdk.avsignalling.model.SignallingPushConfig;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.lannelio.woochat.agora.bean.rtm_event.InviteTalkInfo;
import com.lannelio.woochat.agora.utils.MyCallCustomInfo;

import java.util.HashMap;

import app.res2.StringRes;

import app.ui.binding.HotHeadBinding;

import call.GsonUtil;

public final class CreateChannelCallback implements RequestCallback<ChannelFullInfo> {
    public final MyCallCustomInfo customInfo;
    public final String errorTag;
    public final String extraInfo;
    public final CalnoTixHelper manager;
    public final String rtcChannelName;
    public final String callerId;
    public final String callerNick;
    public final String peerAccId;
    public final ChannelType channelType;

    // com.netease.nimlib.sdk.RequestCallback
    public final void onException(Throwable exception) {
        Log.d("CalnoTixHelper", "create channel exception", exception);
        // An exception is reported with the SDK's generic exception code, so callers see one
        // failure path for both exceptions and error codes.
        CalnoTixHelper.failCall(this.manager, ResponseCode.RES_EXCEPTION, this.errorTag);
    }

    @Override // com.netease.nimlib.sdk.RequestCallback
    public final void onFailed(int code) {
        Log.d("CalnoTixHelper", "create channel failed code = " + code);
        CalnoTixHelper.failCall(this.manager, code, this.errorTag);
    }

    @Override // com.netease.nimlib.sdk.RequestCallback
    public final void onSuccess(ChannelFullInfo result) {
        ChannelFullInfo channelFullInfo = result;
        ChannelType channelType = this.channelType;
        String callerId = this.callerId;
        String callerNick = this.callerNick;
        String channelId = channelFullInfo.getChannelId();
        String rtcChannelName = this.rtcChannelName;
        String extraInfo = this.extraInfo;
        MyCallCustomInfo myCallCustomInfo = this.customInfo;
        CalnoTixHelper helper = this.manager;

        // Math.random() is below 1, so the value lies in 0 to 99.
        int nextInt = (int) (Math.random() * 100.0d);
        Log.d("CalnoTixHelper", "random int = " + nextInt);
        // The long and the int are added numerically before any string concatenation. For example,
        // millis 1000 plus 42 gives "1042_id", not "100042_id", so different millis/random pairs
        // can produce the same id.
        String requestId = System.currentTimeMillis() + nextInt + "_id";
        InviteParamBuilder inviteBuilder = new InviteParamBuilder(channelId, callerId, requestId);

        StringBuilder sb = new StringBuilder();
        // Appending an empty string only turns the remark into a plain String for InviteTalkInfo.
        sb.append(helper.callConfig.remark);
        sb.append("");
        InviteTalkInfo inviteTalkInfo = new InviteTalkInfo(0, rtcChannelName, sb.toString(), callerNick, myCallCustomInfo, extraInfo);

        // The callee reads this JSON back as InviteTalkInfo to build its call screen and its
        // dismissal broadcast.
        inviteBuilder.customInfo(GsonUtil.gson.toJson(inviteTalkInfo));

        // 获取用户名
        StringBuilder nameBuilder = new StringBuilder();
        // The local user-info lookup for the peer may return null; the notification text then
        // falls back to a generic "other party" string.
        UserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(this.peerAccId);
        if (userInfo == null) {
            nameBuilder.append(helper.context.getString(StringRes.the_other_party));
        } else {
            nameBuilder.append(userInfo.getName());
        }
        String content = nameBuilder.toString();

        // 设置通知标题
        String title;
        // Any type other than AUDIO gets the video title and text. For a peer named Ann, the
        // content becomes "Ann " followed by the localized invite phrase.
        if (channelType == ChannelType.AUDIO) {
            title = helper.context.getString(StringRes.voice_chat);
            StringBuilder voiceBuilder = new StringBuilder();
            voiceBuilder.append(content);
            voiceBuilder.append(" ");
            voiceBuilder.append(helper.context.getString(StringRes.invite_you_chat_voice));
            content = voiceBuilder.toString();
        } else {
            title = helper.context.getString(StringRes.video_chat);
            StringBuilder videoBuilder = new StringBuilder();
            videoBuilder.append(content);
            videoBuilder.append(" ");
            videoBuilder.append(helper.context.getString(StringRes.invite_you_chat_video));
            content = videoBuilder.toString();
        }

        // 设置channel通知内容
        HashMap hashMap = new HashMap();
        // These keys ride along with the push, so a callee that is reached by push still has the
        // channel name, type and ids.
        hashMap.put("rtc_channel_name", rtcChannelName);
        hashMap.put("invent_call_type", "p2p");

        // invent_channel_type is set only for AUDIO or VIDEO; for other types the key is left out
        // of the payload.
        if (channelType == ChannelType.AUDIO) {
            hashMap.put("invent_channel_type", String.valueOf(ChannelType.AUDIO.getValue()));
        } else if (channelType == ChannelType.VIDEO) {
            hashMap.put("invent_channel_type", String.valueOf(ChannelType.VIDEO.getValue()));
        }

        hashMap.put("invent_channelId", channelId);
        hashMap.put("invent_requestId", requestId);
        // The payload's fromAccountId is filled with peerAccId, the account being invited.
        hashMap.put("invent_fromAccountId", this.peerAccId);
        hashMap.put("invent_userIds", "");
        inviteBuilder.pushConfig(new SignallingPushConfig(true, title, content, hashMap));
        inviteBuilder.offlineEnabled(true);

        // Both fields are set before invite() runs, so the result callback and InviteTimeoutTimer
        // can read the builder and callState when they fire.
        helper.inviteBuilder = inviteBuilder;
        helper.callState = new HotHeadBinding(channelId, callerId, requestId, channelType, inviteTalkInfo);
        NIMClient.getService(SignallingService.class).invite(inviteBuilder).setCallback(new InviteCallback(helper, inviteBuilder, channelId, rtcChannelName));
    }

    /**
     * actionName becomes errorTag, the value passed to failCall on creation failure. The
     * parameters are stored unchanged for onSuccess.
     */
    public CreateChannelCallback(ChannelType channelType, CalnoTixHelper helper, MyCallCustomInfo infoPHP, String callerId, String callerName, String peerAccId, String rtcChannelName, String extraInfo, String actionName) {
        this.manager = helper;
        this.channelType = channelType;
        this.callerId = callerId;
        this.callerNick = callerName;
        this.peerAccId = peerAccId;
        this.rtcChannelName = rtcChannelName;
        this.extraInfo = extraInfo;
        this.customInfo = infoPHP;
        this.errorTag = actionName;
    }
}
