/*
 * Runs after a successful say-hi. It shows a greeting toast, replaces the say-hi button with the
 * chat button, sends a "hi" text message to the user's IM account through SayHiHelper together
 * with the user's country, and posts a HelloEvent carrying the user id on the default event bus.
 */
package com.lannelio.flame.ui.userinfo;

import androidx.lifecycle.Observer;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.lannelio.flame.R;
import com.lannelio.woodata.entities.response.HelloRe;
import com.lannelio.woodata.event.HelloEvent;

import binding.ActivityItInfoBinding;
import eventbus.EventBusHolder;
import app.chat.SayHiHelper;
import util.ToastUtil;

public final class HelloObserver implements Observer {
    public final ItInfoActivity activity;

    public HelloObserver(ItInfoActivity itInfoActivity) {
        this.activity = itInfoActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The HelloRe payload is not read further; the arrival of a value is enough to run these
        // steps.
        HelloRe helloRe = (HelloRe) obj;
        ToastUtil.show(R.string.nice_to_meet_you, 0);
        ItInfoActivity itInfoActivity = this.activity;
        ((ActivityItInfoBinding) itInfoActivity.binding).btnSayHi.setVisibility(8);
        ((ActivityItInfoBinding) itInfoActivity.binding).btnChat.setVisibility(0);
        // The message is a P2P text message addressed to the user's imId, and its result is handed
        // to a NoOpRequestCallback.
        SayHiHelper.sendTranslatedHi(MessageBuilder.createTextMessage(itInfoActivity.user.imId, SessionTypeEnum.P2P, itInfoActivity.getString(R.string.hi)), itInfoActivity.user.country, new NoOpRequestCallback());
        EventBusHolder.getDefault().post(new HelloEvent(itInfoActivity.userId));
    }
}
