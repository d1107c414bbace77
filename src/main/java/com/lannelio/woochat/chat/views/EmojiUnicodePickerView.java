/*
 * Shows a paged emoji keyboard built from a fixed range of Unicode code points. initEmojis fills
 * the code point list, splits it into pages and inflates the layout. onFinishInflate then finds
 * the pager and the dot list and gives both adapters the same page list. Each page binds a
 * 7-column grid whose item clicks go to EmojiItemClickListener, which reaches the input through
 * the listener set here. The dot whose position equals currentPage is drawn selected.
 */
package com.lannelio.woochat.chat.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import app.res2.IdRes;
import app.res2.LayoutRes;

import emoji.EmojiListener;

import util.AppLog;

public class EmojiUnicodePickerView extends LinearLayout {

    /**
     * The range includes both ends, giving 0x1f64f - 0x1f601 + 1 = 79 code points.
     */
    public final int emojiStart = 0x1f601;
    public final int emojiEnd = 0x1f64f;
    public final ArrayList<Integer> emojis = new ArrayList<>();
    public final ArrayList<List<Integer>> emojiPages = new ArrayList<>();

    public ViewPager2 viewPager;
    public EmojiPointAdapter pointAdapter;
    public RecyclerView pointRecycler;

    public int currentPage;
    public boolean initialized = false;
    public EmojiListener listener;



    public EmojiUnicodePickerView(Context context) {
        super(context);
        // XML inflation does not use this constructor, so it calls onFinishInflate itself to find
        // the child views and attach the adapters. The attribute constructors rely on the inflater
        // to make that call.
        initEmojis(context);
        onFinishInflate();

    }



    public final void initEmojis(Context context) {
        for (int i = emojiStart; i < emojiEnd + 1; i++) {
            emojis.add(i);
        }
        // With 79 entries, pages start at indices 0, 28 and 56 and hold 28, 28 and 23 emojis, so
        // three pages and three dots are created.
        emojiPages.clear();
        // Split the emojis into pages of 28
        for (int i = 0; i < emojis.size(); i++) {
            if (i % 28 == 0) {
                ArrayList<Integer> page = new ArrayList<>();
                for (int j = i; j < i + 28; j++) {
                    if (j < emojis.size()) {
                        page.add(emojis.get(j));
                    }
                }
                emojiPages.add(page);
            }
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's children directly to this
        // LinearLayout, where onFinishInflate looks them up by id.
        inflater.inflate(LayoutRes.woo_im_emoji_layout, this);

    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public EmojiUnicodePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEmojis(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public EmojiUnicodePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEmojis(context);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        viewPager = findViewById(IdRes.scrPlugin);
        pointRecycler = findViewById(IdRes.rv_point);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        EmojiPageAdapter pageAdapter = new EmojiPageAdapter(emojiPages);
        viewPager.setAdapter(pageAdapter);
        viewPager.registerOnPageChangeCallback(new com.lannelio.woochat.chat.views.EmojiPageChangeCallback(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        pointRecycler.setLayoutManager(linearLayoutManager);
        pointAdapter = new EmojiPointAdapter(emojiPages);
        pointRecycler.setAdapter(pointAdapter);

    }


    public void setListener(EmojiListener listener) {
        // A null listener is logged and ignored, so any earlier listener stays in place.
        if (listener == null) {
            AppLog.log("sticker", "listener is null");
        } else {
            this.listener = listener;
        }
    }


    public final class EmojiPointAdapter extends BaseQuickAdapter<List<Integer>, com.chad.library.adapter.base.viewholder.BaseViewHolder> {


        public EmojiPointAdapter(ArrayList<List<Integer>> emojiPages) {
            super(LayoutRes.woo_im_emoji_point, emojiPages);
        }

        @Override
        public final void convert(com.chad.library.adapter.base.viewholder.BaseViewHolder baseViewHolder, List<Integer> integers) {
            ImageView p = baseViewHolder.getView(IdRes.iv_point);
            // Selection depends on currentPage at bind time, so a dot changes only when the
            // adapter rebinds it.
            p.setSelected(baseViewHolder.getAdapterPosition() == currentPage);
        }
    }

    public final class EmojiPageAdapter extends BaseQuickAdapter<List<Integer>, com.chad.library.adapter.base.viewholder.BaseViewHolder> {

        public EmojiPageAdapter(ArrayList<List<Integer>> emojiPages) {
            super(LayoutRes.woo_im_emoji_page_layout, emojiPages);

        }

        @Override
        public final void convert(com.chad.library.adapter.base.viewholder.BaseViewHolder helper, List<Integer> items) {
            RecyclerView recyclerView = helper.getView(IdRes.recyclerView);
            // Seven columns hold a 28-emoji page in four rows; the last page of 23 fills three
            // rows and two cells of a fourth.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
            EmojiItemAdapter adapter = new EmojiItemAdapter(items);
            recyclerView.setAdapter(adapter);
            // Every bind creates a new item adapter and click listener, each holding the list of
            // the page being bound.
            adapter.setOnItemClickListener(new EmojiItemClickListener(EmojiUnicodePickerView.this, this, adapter));

        }

    }


    public final class EmojiItemAdapter extends BaseQuickAdapter<Integer, com.chad.library.adapter.base.viewholder.BaseViewHolder> {

        public EmojiItemAdapter(List<Integer> integers) {
            super(LayoutRes.woo_im_emoji_item_layout, integers);

        }

        @Override
        public final void convert(com.chad.library.adapter.base.viewholder.BaseViewHolder baseViewHolder, Integer integer) {
            TextView view = baseViewHolder.getView(IdRes.tv_emoji);
            view.setText(new String(Character.toChars(integer)));
        }
    }

}
