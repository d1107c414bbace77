/*
 * A message view holder that renders nothing: it inflates and binds nothing and reports no content
 * view.
 */
package com.lannelio.woochat.chat.adapters.msg;

import android.view.View;

public final class EmptyMsgViewHolder extends BaseMsgViewHolder {
    @Override
    public final void inflateContentView() {
    }

    @Override
    public final void bindContentView() {
    }

    @Override
    public final View getContentView() {
        return null;
    }
}
