/*
 * HtmlTextUtils link-click listener whose handler discards the text and does nothing.
 */
package app.team;

import com.lannelio.flame.utils.HtmlTextUtils;

public final class EmptyStringListener implements HtmlTextUtils.OnLinkClickListener {
    @Override
    public final void onLinkClick(String text) {}
}
