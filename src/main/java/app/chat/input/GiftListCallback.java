/*
 * Receives the gift list and stores it on the gift panel. It then splits the list into pages of
 * eight and hands those pages to both the banner and the panel's gift adapter. Page order is
 * reversed for right-to-left locales.
 */
package app.chat.input;

import android.text.TextUtils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lannelio.woochat.chat.fragment.GiftPanel;
import com.lannelio.woodata.entities.response.GiftRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

import app.res2.LayoutRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class GiftListCallback extends HttpResponeListenerImpl {
    public final GiftPanel panel;

    public GiftListCallback(GiftPanel giftPanel) {
        this.panel = giftPanel;
    }

    @Override
    public final void onSuccess(String url, Object response) {
        List list = (List) response;
        super.onSuccess(url, list);

        panel.gifts = list;
        ArrayList arrayList = new ArrayList();
        // Only indices that are multiples of 8 start a page, and the inner loop stops at the list
        // end, so 19 gifts give pages of 8, 8 and 3. An empty list yields no pages.
        for (int i = 0; i < panel.gifts.size(); ++i) {
            if (i % 8 == 0) {
                ArrayList followData = new ArrayList();
                for (int i2 = i; i2 < i + 8; i2++) {
                    if (i2 < panel.gifts.size()) {
                        followData.add((GiftRe) panel.gifts.get(i2));
                    }
                }
                arrayList.add(followData);
            }
        }
        Locale locale = Locale.getDefault();
        int i3;
        // 1 is View.LAYOUT_DIRECTION_RTL.
        if (TextUtils.getLayoutDirectionFromLocale(locale) == 1) {
            i3 = 1;
        } else {
            i3 = 0;
        }

        if (i3 != 0) {
            // 从右到左布局时倒序显示
            Collections.reverse(arrayList);
        }

        ((BGABanner) panel.binding.banner).setData(LayoutRes.layout_gift_page, arrayList, null);
        // After the reverse the first gifts sit on the last page, so the banner opens there: with
        // 3 pages it selects index 2. Gifts inside each page keep their order.
        if (i3 != 0) {
            ((BGABanner) panel.binding.banner).setCurrentItem(arrayList.size() - 1);
        }

        panel.giftAdapter.setList(arrayList);
    }
}
