/*
 * Rebuilds a row of page indicator dots, one ImageView per page, with the current page drawn as
 * selected.
 */
package app.chat.input;

import android.view.ViewGroup;
import android.widget.ImageView;

import app.res2.DrawableRes;

public final class PageIndicatorHelper {
    public static void showPageIndicator(ViewGroup layout, int totalPages, int currentPage) {
        // With zero or one page the layout is emptied and no dots show.
        if (totalPages <= 1) {
            layout.removeAllViews();
            return;
        }
        layout.removeAllViews();
        for (int i2 = 0; i2 < totalPages; i2++) {
            ImageView imageView = new ImageView(layout.getContext());
            // Each dot's id is its page index: for 3 pages at page 1, the dots are unselected,
            // selected, unselected.
            imageView.setId(i2);
            if (i2 == currentPage) {
                imageView.setBackgroundResource(DrawableRes.woo_im_moon_page_select);
            } else {
                imageView.setBackgroundResource(DrawableRes.woo_im_moon_page_noselected);
            }
            layout.addView(imageView);
        }
    }
}
