/*
 * Clickable span that keeps the link it replaced. On a tap it hands that link's URL to the
 * listener, and with a null listener a tap does nothing.
 */
package com.lannelio.flame.utils;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

public final class LinkClickSpan extends ClickableSpan {
    public final HtmlTextUtils.OnLinkClickListener listener;
    /**
     * Kept only to read its URL at click time.
     */
    public final URLSpan span;

    public LinkClickSpan(HtmlTextUtils.OnLinkClickListener onLinkClickListener, URLSpan urlSpan) {
        super();
        this.listener = onLinkClickListener;
        this.span = urlSpan;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View view) {
        HtmlTextUtils.OnLinkClickListener onLinkClickListener = this.listener;
        if (onLinkClickListener != null) {
            onLinkClickListener.onLinkClick(this.span.getURL());
        }
    }
}
