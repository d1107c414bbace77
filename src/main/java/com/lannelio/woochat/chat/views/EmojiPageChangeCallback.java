package com.lannelio.woochat.chat.views;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Moves the picker's selected page dot along with the pager.
 */
public final class EmojiPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final EmojiUnicodePickerView view;

    public EmojiPageChangeCallback(EmojiUnicodePickerView view) {
        this.view = view;
    }

    @Override
    public void onPageSelected(int position) {
        view.currentPage = position;
        view.pointAdapter.notifyDataSetChanged();
    }
}
