/*
 * Fallback holder for messages the factory cannot match. It inflates a fixed layout with
 * transparent backgrounds on both sides, is marked as a middle item, and binds nothing from the
 * message.
 */
package com.lannelio.woochat.chat.atcholder.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.res2.ColorRes;
import app.res2.LayoutRes;

public class MsgViewHolderUnknown extends MsgViewHolderBase {

    public MsgViewHolderUnknown() {
    }

    @Override
    public int leftBackground() {
        return ColorRes.transparent;
    }

    @Override
    public int rightBackground() {
        return ColorRes.transparent;
    }
    @Override
    public boolean isMiddleItem() {
        return true;
    }

    @Override
    public View getContentView() {
        View rootView = LayoutInflater.from(context).inflate(LayoutRes.woo_im_msg_item_unknown,null, false);
        // Fails immediately with the label "rootView" rather than returning null as the content
        // view.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return (RelativeLayout) rootView;
    }

    @Override
    public void inflateContentView() {
    }

    @Override
    public void bindContentView() {
    }
}
