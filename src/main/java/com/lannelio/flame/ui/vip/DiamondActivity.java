package com.lannelio.flame.ui.vip;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Transformations;

import com.lannelio.flame.R;
import com.lannelio.woodata.entities.response.BackInterceptRe;
import com.lannelio.woodata.entities.response.DiamondRe;
import com.lannelio.woodata.entities.response.GoodsRe;
import com.lannelio.woodata.entities.response.PayListRe;

import java.util.List;

import app.adapter.MixedItemAdapter;
import app.callbacks.CallbackDispatcher;
import app.dialog2.DiamondBackDialog;
import app.http.RequestHelper;
import app.ui.binding.ActivityDiamondBinding;
import app.vip.handlers.DiamondErrorObserver;
import app.vip.handlers.DiamondErrorRefreshObserver;
import app.vip.handlers.DiamondErrorResetObserver;
import app.vip.handlers.DiamondHtmlObserver;
import app.vip.handlers.DiamondItemClickObserver;
import app.vip.handlers.DiamondListObserver;
import app.vip.handlers.DiamondRetainingWordsObserver;
import app.vip.handlers.PaymentThinkAgainListener;
import app.vip.handlers.VipBackInterceptListener;
import app.vip.handlers.VipDiamondResponseListener;
import app.vip.handlers.VipListErrorListener;
import app.vip.handlers.VipPayListListener;

/**
 * Diamond recharge (action com.lannelio.flame.diamondrecharge): the balance, the diamond packages
 * and the pay types; a buy tap goes through the pay dialog (DiamondItemClickObserver). The click
 * source that led here is set on AnalyticsHelper before the start.
 */
public class DiamondActivity extends StoreActivity<ActivityDiamondBinding> {
    public static final String ACTION = "com.lannelio.flame.diamondrecharge";

    /** The balance, as the gift panel asks for it. */
    public static final String BALANCE_PATH = "/x3L6n_NEc4iuPsPGQilT1g==/A4FbE1FrAMzdUttnArwaHQZYuSrjYxOcnYepCOcSx7o=";
    /** The diamond packages; no path for it appears elsewhere in the app, so it is named here. */
    public static final String GOODS_PATH = "/diamond/goodsList";
    /** The "don't leave" words shown on back; named here like GOODS_PATH. */
    public static final String BACK_INTERCEPT_PATH = "/diamond/backIntercept";

    /** Whether the balance is above zero. */
    public boolean hasDiamonds;
    public MixedItemAdapter goodsAdapter = new MixedItemAdapter();
    public DiamondBackDialog backDialog;

    public static void start(Context context, boolean fromMine) {
        start(context, ACTION, fromMine);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diamond);
        binding = ActivityDiamondBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        createStore(binding.root, binding.recyclerView, 18);

        DiamondItemClickObserver itemClick = new DiamondItemClickObserver(this);
        // A tap on the number or the price of a row buys it.
        goodsAdapter.addChildClickViewIds(R.id.tv_num, R.id.tv_price);
        goodsAdapter.setOnItemChildClickListener(itemClick);

        VipViewModel vm = viewModel;
        vm.diamondData.observe(this, new CallbackDispatcher(this, 0));
        vm.diamondError.observe(this, new DiamondErrorObserver(this));
        // A failed order, like a failed balance, leaves the page on its retry row.
        vm.errorData.observe(this, new DiamondErrorObserver(this));
        vm.vipListData.observe(this, new DiamondListObserver(this));
        vm.vipListError.observe(this, new DiamondErrorRefreshObserver(this));
        vm.payListError.observe(this, new DiamondErrorResetObserver(this));
        vm.createOrderData.observe(this, itemClick);
        // An order of another pay type opens its pay page.
        Transformations.map(vm.createOrderV2Data, re -> re.payUrl).observe(this, new DiamondHtmlObserver(this));
        vm.backInterceptData.observe(this, new DiamondRetainingWordsObserver(this));

        startPurchase();
    }

    /**
     * (Re)loads what the shop needs: balance, packages, pay types and the words of the back dialog.
     */
    @Override
    public void startPurchase() {
        balanceLoadState = 3;
        payTypeLoadState = 3;
        updateLoadState();
        VipViewModel vm = viewModel;
        RequestHelper.requestObjectWithoutLifecycle(BALANCE_PATH, new Object(), DiamondRe.class,
                new VipDiamondResponseListener(vm));
        RequestHelper.requestList(GOODS_PATH, new Object(), GoodsRe.class, new VipListErrorListener(vm));
        RequestHelper.requestList(VipActivity.PAY_LIST_PATH, new Object(), PayListRe.class, new VipPayListListener(vm));
        RequestHelper.requestObjectWithoutLifecycle(BACK_INTERCEPT_PATH, new Object(), BackInterceptRe.class,
                new VipBackInterceptListener(vm));
    }

    /**
     * The balance decides what shows: a spinner while it loads, the retry text when it failed, the
     * balance and packages otherwise.
     */
    @Override
    public void updateLoadState() {
        if (binding == null || loadingView == null) {
            return;
        }
        loadingView.setVisibility(balanceLoadState == 3 ? View.VISIBLE : View.GONE);
        retryView.setVisibility(balanceLoadState == 2 ? View.VISIBLE : View.GONE);
        int content = balanceLoadState == 1 ? View.VISIBLE : View.GONE;
        binding.diamondCount.setVisibility(content);
        binding.recyclerView.setVisibility(content);
    }

    /**
     * The first back of a user sent here by a short balance shows the "don't leave" words, when
     * the backend gave some; its back button leaves, its confirm stays.
     */
    @Override
    public boolean showExitDialog() {
        if (fromMine || backInterceptRe == null || backDialog != null) {
            return false;
        }
        backDialog = new DiamondBackDialog(this);
        backDialog.listener = new PaymentThinkAgainListener();
        if (backInterceptRe.retainingWords != null) {
            backDialog.titleView.setText(Html.fromHtml(backInterceptRe.retainingWords));
        }
        backDialog.popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        return true;
    }

    /** The package list, bound by the screen's goods adapter (MixedItemAdapter in goods mode). */
    public static class ItemAdapter extends GoodsListAdapter {
        public ItemAdapter(List items, DiamondActivity activity) {
            super(items, activity.goodsAdapter);
        }
    }
}
