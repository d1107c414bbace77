/*
 * Handles the match info response for the video call screen. A non-null response builds a new
 * HiWordsPanel on the activity, binds the response's hiWords list to the panel's adapter, and
 * sends any word the panel reports through the activity's sendHiMsg. A failure only logs.
 */
package com.lannelio.woochat.agora.activities;

import android.util.Log;

import panel.HiWordsPanel;

import com.lannelio.woodata.entities.response.RtcMatchInfoResponse;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

import java.util.List;

public final class MatchInfoCallback extends HttpResponeListenerImpl<RtcMatchInfoResponse> {
    public final RtcVideoCallActivity activity;
    public MatchInfoCallback(RtcVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(String msg, int errorCode, Throwable throwable) {
        super.onFailure(msg, errorCode, throwable);
        Log.e("RtcVideoCallActivity", "onFailure: ");
    }

    @Override
    public final void onSuccess(String msg, RtcMatchInfoResponse rtcMatchInfoResponse) {
        super.onSuccess(msg, rtcMatchInfoResponse);
        if (rtcMatchInfoResponse != null) {
            // Each non-null response replaces any earlier panel, and a null body leaves the
            // existing one as it was.
            activity.hiWordsPanel = new HiWordsPanel(activity);
            List<String> words = rtcMatchInfoResponse.hiWords;
            activity.hiWordsPanel.wordsAdapter.bindWords(words);
            activity.hiWordsPanel.callback = w -> activity.sendHiMsg(w);
        }
    }
}
