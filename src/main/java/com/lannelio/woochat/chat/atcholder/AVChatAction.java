/*
 * Input-panel entry that starts an audio or video call. The constructor picks the icon and title
 * from the call type. A click posts a call event on the shared event bus, unless a call is already
 * being answered.
 */
package com.lannelio.woochat.chat.atcholder;

import com.lannelio.woochat.custom.CallType;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.event.CallVideoEvent;
import com.lannelio.woodata.event.CallVoiceEvent;

import app.res2.DrawableRes;
import app.res2.StringRes;

import eventbus.EventBusHolder;

import call.CallState;

/**
 * 输入框展开项
 */
public class AVChatAction extends BaseAction {

    private CallType calType;

    public  UserBean userBean;

    /**
     * AUDIO selects the phone icon and the audio-call title; any other value, null included,
     * selects the video icon and title.
     */
    public AVChatAction(CallType calType) {
        super(calType == CallType.AUDIO ? DrawableRes.icon_chat_menu_phone
                : DrawableRes.icon_chat_menu_video, calType == CallType.AUDIO ? StringRes.input_panel_audio_call
                : StringRes.input_panel_video_call);

        this.calType = calType;

    }

    @Override
    public void onClick() {
        startAudioVideoCall(calType);
    }

    public AVChatAction(CallType calType,UserBean u) {
        super(calType == CallType.AUDIO ?  DrawableRes.icon_chat_menu_phone
                : DrawableRes.icon_chat_menu_video, calType == CallType.AUDIO ? StringRes.input_panel_audio_call
                : StringRes.input_panel_video_call);

        this.calType = calType;
        this.userBean = u;

    }

    /**
     * While CallState reports answering, nothing is posted. Otherwise VIDEO posts CallVideoEvent
     * and every other type, null included, posts CallVoiceEvent.
     */
    public void startAudioVideoCall(CallType type) {

         if (CallState.InstanceHolder.instance.isAnswering())
            return;

        if(type==CallType.VIDEO){
            EventBusHolder.getDefault().post(new CallVideoEvent());
        }else {
            EventBusHolder.getDefault().post(new CallVoiceEvent());
        }


    }

}
