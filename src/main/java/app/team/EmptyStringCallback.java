/*
 * HtmlTextUtils link-click listener whose handler ignores the url it receives and does nothing.
 */
package app.team;

import com.lannelio.flame.utils.HtmlTextUtils;

public final class EmptyStringCallback implements HtmlTextUtils.OnLinkClickListener {
    @Override
    public final void onLinkClick(String url) {
        // Intentionally left blank.
    }
}
