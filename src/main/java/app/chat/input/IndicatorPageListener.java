/*
 * Redraws the page indicator dots in the given layout whenever the pager settles on a new page. It
 * uses a page count fixed at construction.
 */
package app.chat.input;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public final class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    public final int pageCount;

    public final ViewGroup container;

    public IndicatorPageListener(LinearLayout viewGroup, int i2) {
        this.container = viewGroup;
        this.pageCount = i2;
    }

    @Override
    public final void onPageScrolled(int i2, float f, int i3) {
    }

    @Override
    public final void onPageScrollStateChanged(int i2) {
    }

    @Override
    public final void onPageSelected(int i2) {
        // Only a selection rebuilds the dots; scroll progress and scroll state changes leave them
        // as they are.
        PageIndicatorHelper.showPageIndicator(container, pageCount, i2);
    }
}
