/*
 * Turns a "notification_cancelled" broadcast into a call rejection. It reads the request, channel
 * and caller IDs from the intent extras, builds an InviteParamBuilder from them and passes it to
 * the shared CalnoTixHelper instance.
 */
package com.lannelio.woochat.agora.calling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;

import app.calnotix.CalnoTixHelper;

public class CallNotifitionBroadcastReceiver extends BroadcastReceiver {
    /**
     * These fields are overwritten on every broadcast, so they hold the values from the last
     * intent received.
     */
    public String requestId;
    public String channelId;
    public String fromAccountId;
    public String fromRaccid;

    @Override
    public final void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        requestId = intent.getStringExtra("invent_requestId");
        channelId = intent.getStringExtra("invent_channelId");
        fromAccountId = intent.getStringExtra("invent_fromAccountId");
        fromRaccid = intent.getStringExtra("invent_from_raccid");


        switch(action){
            case "notification_cancelled":{
                // All three builder IDs must be non-empty or nothing is rejected; fromRaccid is
                // passed through without a check and may be null.
                if(!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(fromAccountId)){
                    InviteParamBuilder build = new InviteParamBuilder(channelId, fromAccountId, requestId);
                    CalnoTixHelper.Holder.INSTANCE.rejectCall(build,fromAccountId,fromRaccid,true);
                }
                break;
            }
        }
    }
}
