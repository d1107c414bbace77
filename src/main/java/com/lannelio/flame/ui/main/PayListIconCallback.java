/*
 * Preloads every pay-list icon into Glide's cache as files. Later screens can then show the icons
 * without waiting for a download.
 */
package com.lannelio.flame.ui.main;

import com.lannelio.woodata.entities.response.PayListRe;
import com.lannelio.woodata.http.callback.HttpResponeListener;

import java.util.List;

public final class PayListIconCallback implements HttpResponeListener {

    public final MainActivity activity;

    public PayListIconCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String tag) {

    }

    @Override
    public void onSuccess(String tag, Object response) {
        List<PayListRe> re = (List<PayListRe>) response;
        // A null response is skipped; start, failure and finish callbacks do nothing.
        if(re != null) {
            for (int i = 0; i < re.size(); i++) {
                PayListRe item = re.get(i);
                String pic = item.icon;
                new com.bumptech.glide.request.RequestOptions();
                // Request each icon ahead of use
                com.bumptech.glide.Glide.with(activity).asFile().load(pic).preload();
            }
        }
    }

    @Override
    public void onFailure(String tag, int code, Throwable error) {

    }

    @Override
    public void onFinished() {

    }
}
