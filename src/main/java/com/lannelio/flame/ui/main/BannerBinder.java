/*
 * Single class that serves CallFragment in several roles, chosen by the int passed in. As a
 * LiveData observer, type 0 turns the list into an online-user banner adapter, and any other type
 * turns it into a VIP banner adapter. As a banner click listener, it records a click source and
 * opens the VIP screen. The VIP branch registers a new binder with type 2 as that banner's click
 * listener, so the click path is reached through it.
 */
package com.lannelio.flame.ui.main;

import androidx.lifecycle.Observer;

import app.adapter.ItemViewHolder;
import app.adapter.OnlineUserBannerAdapter;
import app.adapter.VipBannerAdapter;
import binding.FragmentCallBinding;
import tracking.ClickSourceTracker;

import com.lannelio.flame.ui.vip.VipActivity;
import com.lannelio.woodata.entities.response.MsgVipBannerRe;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public final class BannerBinder implements Observer<Object>, OnBannerListener {
    public final CallFragment fragment;
    public final int type;

    /**
     * type only matters in onChanged. OnBannerClick behaves the same for every type.
     */
    public BannerBinder(CallFragment callFragment, int i) {
        this.type = i;
        this.fragment = callFragment;
    }

    @Override // com.youth.banner.listener.OnBannerListener
    public final void OnBannerClick(Object obj, int i) {
        int i2 = CallFragment.DEFAULT_TAB;
        CallFragment callFragment = this.fragment;
        // The source is written to the shared tracker before the screen starts. The clicked item
        // and its position are ignored.
        ClickSourceTracker.Holder.INSTANCE.clickSource = "chat_list_top";
        VipActivity.start(callFragment.getContext(), false);
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // obj must be a List suited to the adapter chosen here. The fragment's binding is cast to
        // FragmentCallBinding to reach both banner views.
        switch (this.type) {
            case 0:
                CallFragment callFragment = this.fragment;
                List list = (List) obj;
                int i = CallFragment.DEFAULT_TAB;
                callFragment.getClass();
                OnlineUserBannerAdapter onlineUserBannerAdapter = new OnlineUserBannerAdapter(callFragment, list);
                ((FragmentCallBinding) callFragment.binding).userBanner.setAdapter(onlineUserBannerAdapter);
                // The user adapter callback wraps the same fragment, so the online-user banner
                // reports back to it.
                onlineUserBannerAdapter.setUserAdapter(new MainPresenterCallback(callFragment));
                return;
            default:
                CallFragment callFragment2 = this.fragment;
                List list2 = (List) obj;
                int i2 = CallFragment.DEFAULT_TAB;
                callFragment2.getClass();
                BannerAdapter<MsgVipBannerRe, ItemViewHolder> vipBannerAdapter = new VipBannerAdapter(list2);
                ((FragmentCallBinding) callFragment2.binding).vipBanner.setAdapter(vipBannerAdapter);
                vipBannerAdapter.setOnBannerListener(new BannerBinder(callFragment2, 2));
                return;
        }
    }
}
