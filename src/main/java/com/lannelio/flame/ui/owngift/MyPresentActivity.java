package com.lannelio.flame.ui.owngift;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lannelio.flame.R;
import com.lannelio.woodata.entities.response.GetMyPresentRps;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;
import com.lannelio.wooui.activity.WooActivity;

import app.adapter.GiftLevelRankAdapter;
import app.callbacks.ClickDispatcher;
import app.http.RequestHelper;
import app.ui.binding.MyPresentBinding;
import app.ui.dispatch.ViewClickListener;
import util.ToastUtil;

/**
 * The member's gifts in two pages: 0 the gifts received, 1 the gifts sent. The tab of the shown
 * page is highlighted; going back to the first page reloads the lists.
 */
public class MyPresentActivity extends WooActivity<MyPresentVideoModel, MyPresentBinding> {
    /** The member's gifts; no path for it appears elsewhere in the app, so it is named here. */
    public static final String MY_PRESENT_PATH = "/gift/myPresent";

    public final GiftLevelRankAdapter receivedAdapter = new GiftLevelRankAdapter(1);
    public final GiftLevelRankAdapter sentAdapter = new GiftLevelRankAdapter(1);
    public TextView[] tabViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_present);
        binding = MyPresentBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        // The header with the tabs goes above the pager.
        View header = getLayoutInflater().inflate(R.layout.layout_my_present_tabs, binding.root, false);
        binding.root.addView(header, 0);
        bindViews();
        tabViews = new TextView[]{header.findViewById(R.id.tv_tab_received), header.findViewById(R.id.tv_tab_sent)};
        tabViews[0].setOnClickListener(new ClickDispatcher(this, 9));
        tabViews[1].setOnClickListener(new ViewClickListener(this, 9));

        RecyclerView[] pages = {newPage(receivedAdapter), newPage(sentAdapter)};
        binding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
                if (position == 0) {
                    reloadData();
                }
            }
        });

        viewModel.data.observe(this, rps -> {
            hideLoading();
            receivedAdapter.setList(rps.receivedList);
            sentAdapter.setList(rps.sentList);
        });
        viewModel.errorData.observe(this, error -> {
            hideLoading();
            ToastUtil.show(R.string.net_broken, Toast.LENGTH_SHORT);
        });
        updateTabs();
        reloadData();
    }

    public RecyclerView newPage(GiftLevelRankAdapter adapter) {
        RecyclerView page = new RecyclerView(this);
        page.setLayoutManager(new GridLayoutManager(this, 4));
        page.setAdapter(adapter);
        return page;
    }

    /**
     * Highlights the tab of the page shown and dims the other.
     */
    public void updateTabs() {
        int current = binding.viewPager.getCurrentItem();
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTextColor(getResources().getColor(i == current ? R.color.colorPrimary : R.color.color_878787));
        }
    }

    /**
     * Asks for both gift lists again.
     */
    public void reloadData() {
        showLoading();
        MyPresentVideoModel vm = viewModel;
        RequestHelper.requestObjectWithoutLifecycle(MY_PRESENT_PATH, new Object(), GetMyPresentRps.class,
                new HttpResponeListenerImpl<Object>() {
                    @Override
                    public void onStart(String url) {
                        vm.onRequestStart(url);
                    }

                    @Override
                    public void onSuccess(String url, Object data) {
                        vm.onLoginSuccess((GetMyPresentRps) data);
                    }

                    @Override
                    public void onFailure(String url, int code, Throwable error) {
                        vm.postError(code, error.getMessage(), url);
                    }
                });
    }
}
