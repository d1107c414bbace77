/*
 * Shows a fixed layout with nothing bound from the message, since bindContentView and
 * inflateContentView are both empty.
 */
package com.lannelio.woochat.chat.atcholder.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.res2.LayoutRes;

public class MsgViewHolderConsumePriPhoto extends MsgViewHolderBase {

    public MsgViewHolderConsumePriPhoto() {
    }

    @Override
    public void bindContentView() {
    }

    @Override
    public View getContentView() {
        View rootView = LayoutInflater.from(context).inflate(LayoutRes.consume_pri_photo_item_view,null, false);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException if the inflated layout's root is not a LinearLayout.
        return (LinearLayout) rootView;
    }

    @Override
    public void inflateContentView() {
    }

}
