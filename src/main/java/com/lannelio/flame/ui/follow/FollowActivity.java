package com.lannelio.flame.ui.follow;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lannelio.flame.R;
import com.lannelio.wooui.activity.WooActivity;

import java.util.ArrayList;
import java.util.List;

import app.adapter.FragmentPagerListAdapter;
import app.callbacks.ClickDispatcher;
import app.follow.FollowFragment;
import app.follow.FollowTabClickListener;
import app.ui.binding.ActivityFollowBinding;

/**
 * The user's relations in three tabs: 0 mutual follows, 1 the users followed, 2 the followers.
 * The extra intent_key_curr_tab picks the tab shown first. Pager page, tab highlight and title
 * always move together.
 */
public class FollowActivity extends WooActivity<FollowViewModel, ActivityFollowBinding> {
    public static final String EXTRA_CURR_TAB = "intent_key_curr_tab";
    public static final int DEFAULT_TAB = 0;
    /** The list type each tab asks FollowFragment for. */
    public static final String[] TYPES = {"friends", "follow", "fans"};

    public final List<String> titles = new ArrayList<>();
    public final List<Fragment> fragments = new ArrayList<>();
    public TextView[] tabViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        binding = ActivityFollowBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        // The header with the tabs goes above the pager.
        View header = getLayoutInflater().inflate(R.layout.layout_follow_tabs, binding.root, false);
        binding.root.addView(header, 0);
        bindViews();

        titles.add(getString(R.string.follow_tab_friends));
        titles.add(getString(R.string.follow_tab_following));
        titles.add(getString(R.string.follow_tab_fans));
        tabViews = new TextView[]{header.findViewById(R.id.tv_tab_friends),
                header.findViewById(R.id.tv_tab_following), header.findViewById(R.id.tv_tab_fans)};
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setText(titles.get(i));
        }
        tabViews[0].setOnClickListener(new FollowTabClickListener(this, 0));
        tabViews[1].setOnClickListener(new ClickDispatcher(this, 2));
        tabViews[2].setOnClickListener(new FollowTabClickListener(this, 2));

        for (String type : TYPES) {
            fragments.add(FollowFragment.Companion.newInstance(type));
        }
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(new FragmentPagerListAdapter(getSupportFragmentManager(), fragments));
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                setTitleText(titles.get(position));
            }
        });

        int tab = getIntent().getIntExtra(EXTRA_CURR_TAB, DEFAULT_TAB);
        if (tab < 0 || tab >= TYPES.length) {
            tab = DEFAULT_TAB;
        }
        binding.viewPager.setCurrentItem(tab, false);
        selectTab(tab);
        setTitleText(titles.get(tab));
    }

    /**
     * Highlights tab index and dims the others.
     */
    public void selectTab(int index) {
        for (int i = 0; i < tabViews.length; i++) {
            boolean selected = i == index;
            tabViews[i].setSelected(selected);
            tabViews[i].setTextColor(getResources().getColor(selected ? R.color.colorPrimary : R.color.color_878787));
        }
    }
}
