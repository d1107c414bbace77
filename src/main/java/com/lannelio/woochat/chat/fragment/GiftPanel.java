/*
 * Builds the gift panel inside a recharge layout and ties it to the host activity's lifecycle. The
 * constructor wires a horizontal gift list, a banner with a page listener, and send and recharge
 * click handlers, each given this panel. It then requests the gift list for the device language
 * and the given type through GiftListCallback. While the panel is registered, every ON_RESUME
 * requests the diamond balance through GiftBalanceCallback, and ON_DESTROY unregisters it.
 */
package com.lannelio.woochat.chat.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.request.GiftsReq;
import com.lannelio.woodata.entities.response.DiamondRe;
import com.lannelio.woodata.entities.response.GiftRe;

import app.http.RequestHelper;

import app.adapter.GoodsAndPhotoAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import databinding.ModuleRechargeLayoutBinding;

import app.chat.input.DiamondRechargeClickListener;
import app.chat.input.GiftBalanceCallback;
import app.chat.input.GiftListCallback;
import app.chat.input.GiftPagerListener;
import app.chat.input.SendGiftClickListener;

import x7.ChatContext;

public class GiftPanel implements LifecycleEventObserver {

    public final ChatContext chatContext;
    public final ModuleRechargeLayoutBinding binding;

    public int pageIndex = 0;
    public final FragmentActivity activity;

    public GoodsAndPhotoAdapter giftAdapter;

    public List<GiftRe> gifts;
    public GiftRe giftRe;

    public final UserBean user;


    public GiftPanel(UserBean user, ModuleRechargeLayoutBinding giftBinding, ChatContext chatContext, FragmentActivity activity, int type) {
        this.user = user;
        this.binding = giftBinding;
        this.chatContext = chatContext;
        this.activity = activity;
        // addObserver brings a new observer up to the activity's current state, so an already
        // resumed activity delivers ON_RESUME here at once and the balance request fires before
        // the rest of the constructor runs.
        activity.getLifecycle().addObserver(this);
        giftAdapter = new GoodsAndPhotoAdapter(2);
        // In a right-to-left locale the list is laid out reversed, so the first gift sits at the
        // right edge.
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, isRtl);
        ((RecyclerView) binding.bannerRv).setLayoutManager(layoutManager);
        ((RecyclerView) binding.bannerRv).setAdapter(giftAdapter);
        HashMap giftMap = new HashMap<>();
        ((BGABanner) binding.banner).setAdapter(new com.google.android.datatransport.runtime.scheduling.jobscheduling.c_2(9, this, giftMap));
        ((BGABanner) binding.banner).setOnPageChangeListener(new GiftPagerListener(this));
        ((TextView) binding.sendGift).setOnClickListener(new SendGiftClickListener(this));
        ((LinearLayout) binding.rechargeLayout).setOnClickListener(new DiamondRechargeClickListener(this));
        // The request body carries the language code, for example "en", and the type;
        // GiftListCallback receives this panel to handle the result.
        RequestHelper.requestList("/x3L6n_NEc4iuPsPGQilT1g==/S0a-6hmAImrtoJUZ5Vsx0g==",
                new GiftsReq(Locale.getDefault().getLanguage(), type), GiftRe.class, new GiftListCallback(this));
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Removing the observer on destroy makes the finished activity's lifecycle drop its
            // reference to the panel.
            source.getLifecycle().removeObserver(this);
        } else if (event == Lifecycle.Event.ON_RESUME) {
            // Sent with an empty Object body on each ON_RESUME, so the balance is fetched again
            // whenever the activity returns to the foreground.
            RequestHelper.request("/x3L6n_NEc4iuPsPGQilT1g==/A4FbE1FrAMzdUttnArwaHQZYuSrjYxOcnYepCOcSx7o=",
                    new Object(), DiamondRe.class, new GiftBalanceCallback(this));
        }
    }
}
