/*
 * Reacts to links in system message text. Only a key equal to "vip", ignoring case, has an effect:
 * it sets the analytics source to "system_vip" and then opens the VIP screen from the adapter's
 * context.
 */
package app.adapter;

import analytics.AnalyticsHelper;
import com.lannelio.flame.ui.vip.VipActivity;
import com.lannelio.flame.utils.HtmlTextUtils;

public final class VipCallback implements HtmlTextUtils.OnLinkClickListener {
    public final SystemMsgAdapter owner;

    public VipCallback(SystemMsgAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onLinkClick(String key) {
        if ("vip".equalsIgnoreCase(key)) {
            AnalyticsHelper.Holder.INSTANCE.source = "system_vip";
            VipActivity.start(owner.getContext(), false);
        }
    }
}
