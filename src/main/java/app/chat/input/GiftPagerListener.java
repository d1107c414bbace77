/*
 * Keeps the gift adapter's selected position in step with the page the pager shows, redrawing the
 * whole adapter on each page change.
 */
package app.chat.input;

import androidx.viewpager.widget.ViewPager;

import com.lannelio.woochat.chat.fragment.GiftPanel;

public final class GiftPagerListener implements ViewPager.OnPageChangeListener {
    public final GiftPanel panel;

    public GiftPagerListener(GiftPanel giftPanel) {
        this.panel = giftPanel;
    }

    @Override
    public final void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        // The page index is used directly as the adapter position.
        panel.giftAdapter.setSelectedPosition(i);
        panel.giftAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
