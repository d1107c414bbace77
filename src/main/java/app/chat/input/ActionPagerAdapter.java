/*
 * Lays out a list of input actions as pages of at most eight in a ViewPager, each page a
 * four-column RecyclerView grid fed by a MixedItemAdapter. Each page view is tagged with its page
 * index, so a click can map its in-page position back into the full action list. A click runs the
 * action's own onClick. For gift and face actions it then toggles the gift panel or the emoji
 * picker through the MessageInputController held by the ChatCallbackHolder passed in. The pager's
 * height is reset from the total action count each time a page is built.
 */
package app.chat.input;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import listener.OnItemClickListener;

import app.adapter.MixedItemAdapter;
import d8.ChatInputBinding;
import app.chat.binding.InputBarBinding;
import app.res2.AvatarDimens;
import app.ui.binding.EditBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannelio.woochat.chat.atcholder.BaseAction;
import com.lannelio.woochat.chat.atcholder.FaceAction;
import com.lannelio.woochat.chat.atcholder.GiftAction;
import com.lannelio.woochat.chat.views.EmojiUnicodePickerView;

import java.util.ArrayList;
import java.util.List;

public final class ActionPagerAdapter extends PagerAdapter {
    public final PageActionListener listener;
    /**
     * Own copy of the actions passed in, indexed as page * 8 + position within the page.
     */
    public final ArrayList items;
    public final ViewPager viewPager;
    public final int pageCount;
    public final Context context;

    public interface PageActionListener {
    }

    public ActionPagerAdapter(ViewPager viewPager, List actions, ChatCallbackHolder listener) {
        context = viewPager.getContext();
        this.items = new ArrayList(actions);
        this.viewPager = viewPager;
        this.listener = listener;
        // Ceiling of size / 8: 10 actions give (10 + 7) / 8 = 2 pages and 8 give 1. An empty list
        // gives 0, so instantiateItem is never asked for a page and the zero column count below is
        // never reached.
        pageCount = (actions.size() + 8 - 1) / 8;
    }

    @Override
    public final int getCount() {
        return pageCount;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // The page's slice runs from position * 8 up to min((position + 1) * 8, size): with 10
        // actions, page 1 covers indices 8 and 9.
        List subList = items.subList(position * 8, ((position + 1) * 8) > items.size() ? items.size() : (position + 1) * 8);
        RecyclerView recyclerView = new RecyclerView(context);
        GridLayoutManager layoutManager;

        // The choice uses the total action count, not this page's slice. Four or more actions get
        // four columns and the full height dimension; fewer get one column per action and half
        // that height, so they sit in one row.
        if (items.size() >= 4) {
            layoutManager = new GridLayoutManager(context, 4);
            // Runs later on the container's message queue, after instantiateItem has returned,
            // rather than inside the pager's call.
            container.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                    layoutParams.height = context.getResources().getDimensionPixelOffset(AvatarDimens.message_bottom_function_viewpager_height);
                    viewPager.setLayoutParams(layoutParams);
                }
            });
        } else {
            layoutManager = new GridLayoutManager(context, items.size());
            container.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams2 = viewPager.getLayoutParams();
                    layoutParams2.height = context.getResources().getDimensionPixelOffset(AvatarDimens.message_bottom_function_viewpager_height) / 2;
                    viewPager.setLayoutParams(layoutParams2);
                }
            });
        }

        recyclerView.setLayoutManager(layoutManager);
        final MixedItemAdapter mixedItemAdapter = new MixedItemAdapter(4);
        mixedItemAdapter.setList(subList);
        recyclerView.setAdapter(mixedItemAdapter);
        // The page index stored here is read back in the click handler to rebuild the absolute
        // index.
        recyclerView.setTag(Integer.valueOf(position));
        mixedItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, int i2) {
                View attachedView = baseQuickAdapter.getRecyclerViewOrNull();
                if (attachedView == null) {
                    // The adapter reports its RecyclerView only once attached; before that the
                    // page tag cannot be read.
                    throw new IllegalStateException("Please get it after onAttachedToRecyclerView()");
                }
                int intValue = ((Integer) attachedView.getTag()).intValue();
                // Absolute index is page * 8 + position in page: position 1 on page 1 selects
                // items[9].
                BaseAction baseAction = (BaseAction) items.get((intValue * 8) + i2);
                baseAction.onClick();
                // The field is typed as PageActionListener, but this cast needs the
                // ChatCallbackHolder that the constructor takes.
                MessageInputController inputPanel = ((ChatCallbackHolder) listener).controller;
                if (baseAction instanceof GiftAction) {
                    MessageInputController.Companion.toggleGiftPanel(inputPanel);
                } else if (baseAction instanceof FaceAction) {
                    ChatInputBinding binding = inputPanel.getViews().binding;
                    View emojiView = (EmojiUnicodePickerView) binding.inputBar.emojiPicker;
                    // A visible picker makes the face action close it. Otherwise the keyboard and
                    // the other panels are closed before the emoji area opens, so only one input
                    // surface shows.
                    if (emojiView != null && emojiView.getVisibility() != View.GONE) {
                        inputPanel.hideEmojiPicker();
                    } else {
                        inputPanel.hideKeyboard();
                        inputPanel.hideActionsPanel();
                        inputPanel.hideGiftPanel();
                        binding.emojiContainer.setVisibility(View.VISIBLE);
                        InputBarBinding inputBar = binding.inputBar;
                        ((EditText) ((EditBinding) inputBar.editLayout).editText).requestFocus();
                        // The show-emoji task is delayed 200 ms behind the keyboard hide requested
                        // above.
                        inputPanel.getMainHandler().postDelayed(inputPanel.getShowEmojiTask(), 200L);
                        EmojiUnicodePickerView emojiPicker = (EmojiUnicodePickerView) inputBar.emojiPicker;
                        emojiPicker.setVisibility(View.VISIBLE);
                        emojiPicker.setListener(inputPanel);
                        if (!emojiPicker.initialized) {
                            emojiPicker.initialized = true;
                        }
                        inputPanel.getSessionContext().messageSender.onInputShown();
                    }
                }
            }
        });
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int i, Object obj) {
        container.removeView((View) obj);
    }

    @Override
    public final int getItemPosition(Object obj) {
        // -2 is PagerAdapter.POSITION_NONE, so notifyDataSetChanged treats every page as gone and
        // the pager rebuilds all of them.
        return -2;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the RecyclerView itself as the page key, so identity comparison
        // is enough.
        return view == obj;
    }
}
