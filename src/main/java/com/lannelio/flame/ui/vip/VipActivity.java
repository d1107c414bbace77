package com.lannelio.flame.ui.vip;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.lannelio.flame.R;
import com.lannelio.woodata.entities.response.BackInterceptRe;
import com.lannelio.woodata.entities.response.GoodsRe;
import com.lannelio.woodata.entities.response.PayListRe;

import java.util.List;

import app.adapter.GoodsAndPhotoAdapter;
import app.dialog2.VipBackDialog;
import app.http.RequestHelper;
import app.support.VipManager;
import app.ui.binding.ActivityVipBinding;
import app.vip.handlers.VipBackInterceptListener;
import app.vip.handlers.VipErrorObserver;
import app.vip.handlers.VipErrorRefreshObserver;
import app.vip.handlers.VipHtmlObserver;
import app.vip.handlers.VipItemClickObserver;
import app.vip.handlers.VipListErrorListener;
import app.vip.handlers.VipListObserver;
import app.vip.handlers.VipOrderCreatedObserver;
import app.vip.handlers.VipPayListListener;
import app.vip.handlers.VipPayTypeSelectListener;
import app.vip.handlers.VipPaymentThinkAgainListener;
import app.vip.handlers.VipRetainingWordsObserver;

/**
 * VIP shop (action com.lannelio.flame.vip). The click source that led here is set on
 * AnalyticsHelper before the start. Goods, pay types and the "don't leave" words load together;
 * a buy tap goes through the pay dialog (VipItemClickObserver).
 */
public class VipActivity extends StoreActivity<ActivityVipBinding> {
    public static final String ACTION = "com.lannelio.flame.vip";

    /** The VIP goods; no path for it appears elsewhere in the app, so it is named here. */
    public static final String GOODS_PATH = "/vip/goodsList";
    /** The "don't leave" words shown on back; named here like GOODS_PATH. */
    public static final String BACK_INTERCEPT_PATH = "/vip/backIntercept";
    /** The pay types, as MainActivity asks for them. */
    public static final String PAY_LIST_PATH = "/x3L6n_NEc4iuPsPGQilT1g==/6t4euKLvI_dyAp8lMA0Gxg==";

    public int goodsLoadState;
    /** The member state VipManager reports (VipPayTypeSelectListener): 1 VIP, 0 not, -1 while unknown. */
    public int memberState = -1;
    public GoodsAndPhotoAdapter goodsAdapter = new GoodsAndPhotoAdapter();
    public VipBackDialog backDialog;

    public static void start(Context context, boolean fromMine) {
        start(context, ACTION, fromMine);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        binding = ActivityVipBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        createStore(binding.root, binding.recyclerView, 20);

        // A tap on the name or the price of a row buys it.
        goodsAdapter.addChildClickViewIds(R.id.tv_title, R.id.ll_dollar);
        goodsAdapter.setOnItemChildClickListener(new VipItemClickObserver(this));

        VipViewModel vm = viewModel;
        vm.vipListData.observe(this, new VipListObserver(this));
        vm.vipListError.observe(this, new VipErrorObserver(this));
        vm.payListError.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                payTypeLoadState = 2;
                updateLoadState();
            }
        });
        // An order that failed: balanceLoadState 2.
        vm.errorData.observe(this, new VipErrorRefreshObserver(this));
        vm.createOrderData.observe(this, new VipOrderCreatedObserver(this));
        // An order of another pay type opens its pay page.
        Transformations.map(vm.createOrderV2Data, re -> re.payUrl).observe(this, new VipHtmlObserver(this));
        vm.backInterceptData.observe(this, new VipRetainingWordsObserver(this));

        VipManager.InstanceHolder.INSTANCE.requestVipInfo(toString(), new VipPayTypeSelectListener(this));
        startPurchase();
    }

    /**
     * (Re)loads what the shop needs: goods, pay types and the words of the back dialog.
     */
    @Override
    public void startPurchase() {
        goodsLoadState = 3;
        payTypeLoadState = 3;
        balanceLoadState = 0;
        updateLoadState();
        VipViewModel vm = viewModel;
        RequestHelper.requestList(GOODS_PATH, new Object(), GoodsRe.class, new VipListErrorListener(vm));
        RequestHelper.requestList(PAY_LIST_PATH, new Object(), PayListRe.class, new VipPayListListener(vm));
        RequestHelper.requestObjectWithoutLifecycle(BACK_INTERCEPT_PATH, new Object(), BackInterceptRe.class,
                new VipBackInterceptListener(vm));
    }

    /**
     * The goods decide what shows: a spinner while they load, the retry text when they or an
     * order failed, the list otherwise.
     */
    @Override
    public void updateLoadState() {
        if (binding == null || loadingView == null) {
            return;
        }
        boolean failed = goodsLoadState == 2 || balanceLoadState == 2;
        loadingView.setVisibility(goodsLoadState == 3 ? View.VISIBLE : View.GONE);
        retryView.setVisibility(failed ? View.VISIBLE : View.GONE);
        binding.recyclerView.setVisibility(goodsLoadState == 1 && !failed ? View.VISIBLE : View.GONE);
    }

    /**
     * The first back of a user sent here by a locked feature shows the "don't leave" words, when
     * the backend gave some; its back button leaves, its confirm stays.
     */
    @Override
    public boolean showExitDialog() {
        if (fromMine || backInterceptRe == null || backDialog != null) {
            return false;
        }
        backDialog = new VipBackDialog(this);
        backDialog.listener = new VipPaymentThinkAgainListener();
        if (backInterceptRe.retainingWords != null) {
            backDialog.titleView.setText(Html.fromHtml(backInterceptRe.retainingWords));
        }
        backDialog.popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        return true;
    }

    /** The goods list, bound by the screen's goods adapter (GoodsAndPhotoAdapter in goods mode). */
    public static class ItemAdapter extends GoodsListAdapter {
        public ItemAdapter(List items, VipActivity activity) {
            super(items, activity.goodsAdapter);
        }
    }
}
