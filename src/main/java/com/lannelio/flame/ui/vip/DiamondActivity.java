package com.lannelio.flame.ui.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lannelio.flame.R;
import com.lannelio.woodata.entities.response.BackInterceptRe;
import com.lannelio.woodata.entities.response.DiamondRe;
import com.lannelio.woodata.entities.response.GoodsRe;
import com.lannelio.woodata.entities.response.PayListRe;
import com.lannelio.wooui.activity.WooActivity;

import java.util.List;

import app.adapter.MixedItemAdapter;
import app.callbacks.CallbackDispatcher;
import app.dialog2.DiamondBackDialog;
import app.http.RequestHelper;
import app.ui.binding.ActivityDiamondBinding;
import app.ui.dispatch.ViewClickListener;
import app.vip.handlers.DiamondErrorObserver;
import app.vip.handlers.DiamondErrorRefreshObserver;
import app.vip.handlers.DiamondErrorResetObserver;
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
 *
 * Load states: 0 not asked, 1 loaded, 2 failed, 3 loading.
 */
public class DiamondActivity extends WooActivity<VipViewModel, ActivityDiamondBinding> {
    public static final String ACTION = "com.lannelio.flame.diamondrecharge";
    /** True when the user opened the page from the Mine tab, not pushed here by a short balance. */
    public static final String EXTRA_FROM_MINE = "fromMine";

    /** The balance, as the gift panel asks for it. */
    public static final String BALANCE_PATH = "/x3L6n_NEc4iuPsPGQilT1g==/A4FbE1FrAMzdUttnArwaHQZYuSrjYxOcnYepCOcSx7o=";
    /** The diamond packages; no path for it appears elsewhere in the app, so it is named here. */
    public static final String GOODS_PATH = "/diamond/goodsList";
    /** The "don't leave" words shown on back; named here like GOODS_PATH. */
    public static final String BACK_INTERCEPT_PATH = "/diamond/backIntercept";

    public Context context;
    public int balanceLoadState;
    public int payTypeLoadState;
    /** The chosen pay type, -1 when none. */
    public int selectedPayType = -1;
    /** Whether the balance is above zero. */
    public boolean hasDiamonds;
    public List<PayListRe> payList;
    public MixedItemAdapter goodsAdapter = new MixedItemAdapter();
    public PayDialog payDialog;
    public BackInterceptRe backInterceptRe;
    public DiamondBackDialog backDialog;
    public boolean fromMine;
    public View loadingView;
    public View retryView;

    public static void start(Context context, boolean fromMine) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_FROM_MINE, fromMine);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        fromMine = getIntent().getBooleanExtra(EXTRA_FROM_MINE, false);
        setContentView(R.layout.activity_diamond);
        binding = ActivityDiamondBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        // The shared loading and "tap to retry" rows go above the list.
        int listIndex = binding.root.indexOfChild(binding.recyclerView);
        loadingView = getLayoutInflater().inflate(R.layout.layout_load, binding.root, false);
        retryView = getLayoutInflater().inflate(R.layout.layout_network, binding.root, false);
        binding.root.addView(retryView, listIndex);
        binding.root.addView(loadingView, listIndex);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        retryView.setOnClickListener(new ViewClickListener(this, 18));

        DiamondItemClickObserver itemClick = new DiamondItemClickObserver(this);
        // A tap on the number or the price of a row buys it.
        goodsAdapter.addChildClickViewIds(R.id.tv_num, R.id.tv_price);
        goodsAdapter.setOnItemChildClickListener(itemClick);
        payDialog = new PayDialog(this, viewModel);

        VipViewModel vm = viewModel;
        vm.diamondData.observe(this, new CallbackDispatcher(this, 0));
        vm.diamondError.observe(this, new DiamondErrorObserver(this));
        vm.vipListData.observe(this, new DiamondListObserver(this));
        vm.vipListError.observe(this, new DiamondErrorRefreshObserver(this));
        vm.payListData.observe(this, new Observer<List<PayListRe>>() {
            @Override
            public void onChanged(List<PayListRe> list) {
                payList = list;
                payTypeLoadState = 1;
                updateLoadState();
            }
        });
        vm.payListError.observe(this, new DiamondErrorResetObserver(this));
        vm.createOrderData.observe(this, itemClick);
        vm.backInterceptData.observe(this, new DiamondRetainingWordsObserver(this));

        startPurchase();
    }

    /**
     * (Re)loads what the shop needs: balance, packages, pay types and the words of the back dialog.
     */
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

    /**
     * The package list: the rows are bound by the screen's goods adapter (MixedItemAdapter in
     * goods mode), which takes the items and keeps the buy clicks.
     */
    public static class ItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        public final MixedItemAdapter goods;

        @SuppressWarnings("unchecked")
        public ItemAdapter(List items, DiamondActivity activity) {
            goods = activity.goodsAdapter;
            goods.setList(items);
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return goods.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            goods.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemViewType(int position) {
            return goods.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            return goods.getItemCount();
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            goods.onAttachedToRecyclerView(recyclerView);
        }
    }
}
