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
import com.lannelio.woodata.entities.response.GoodsRe;
import com.lannelio.woodata.entities.response.PayListRe;
import com.lannelio.wooui.activity.WooActivity;

import java.util.List;

import app.adapter.GoodsAndPhotoAdapter;
import app.dialog2.VipBackDialog;
import app.http.RequestHelper;
import app.support.VipManager;
import app.ui.binding.ActivityVipBinding;
import app.ui.dispatch.ViewClickListener;
import app.vip.handlers.VipBackInterceptListener;
import app.vip.handlers.VipErrorObserver;
import app.vip.handlers.VipErrorRefreshObserver;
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
 *
 * Load states: 0 not asked, 1 loaded, 2 failed, 3 loading.
 */
public class VipActivity extends WooActivity<VipViewModel, ActivityVipBinding> {
    public static final String ACTION = "com.lannelio.flame.vip";
    /** True when the user opened the page from the Mine tab, not pushed here by a locked feature. */
    public static final String EXTRA_FROM_MINE = "fromMine";

    /** The VIP goods; no path for it appears elsewhere in the app, so it is named here. */
    public static final String GOODS_PATH = "/vip/goodsList";
    /** The "don't leave" words shown on back; named here like GOODS_PATH. */
    public static final String BACK_INTERCEPT_PATH = "/vip/backIntercept";
    /** The pay types, as MainActivity asks for them. */
    public static final String PAY_LIST_PATH = "/x3L6n_NEc4iuPsPGQilT1g==/6t4euKLvI_dyAp8lMA0Gxg==";

    public Context context;
    public int goodsLoadState;
    /** Any other request of the page (an order) that failed. */
    public int balanceLoadState;
    public int payTypeLoadState;
    /** The member state VipManager reports (VipPayTypeSelectListener), -1 while unknown. */
    public int selectedPayType = -1;
    public List<PayListRe> payList;
    public GoodsAndPhotoAdapter goodsAdapter = new GoodsAndPhotoAdapter();
    public PayDialog payDialog;
    public BackInterceptRe backInterceptRe;
    public VipBackDialog backDialog;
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
        setContentView(R.layout.activity_vip);
        binding = ActivityVipBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        // The shared loading and "tap to retry" rows go above the list.
        int listIndex = binding.root.indexOfChild(binding.recyclerView);
        loadingView = getLayoutInflater().inflate(R.layout.layout_load, binding.root, false);
        retryView = getLayoutInflater().inflate(R.layout.layout_network, binding.root, false);
        binding.root.addView(retryView, listIndex);
        binding.root.addView(loadingView, listIndex);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        retryView.setOnClickListener(new ViewClickListener(this, 20));

        // A tap on the name or the price of a row buys it.
        goodsAdapter.addChildClickViewIds(R.id.tv_title, R.id.ll_dollar);
        goodsAdapter.setOnItemChildClickListener(new VipItemClickObserver(this));
        payDialog = new PayDialog(this, viewModel);

        VipViewModel vm = viewModel;
        vm.vipListData.observe(this, new VipListObserver(this));
        vm.vipListError.observe(this, new VipErrorObserver(this));
        vm.payListData.observe(this, new Observer<List<PayListRe>>() {
            @Override
            public void onChanged(List<PayListRe> list) {
                payList = list;
                payTypeLoadState = 1;
                updateLoadState();
            }
        });
        vm.payListError.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                payTypeLoadState = 2;
                updateLoadState();
            }
        });
        vm.errorData.observe(this, new VipErrorRefreshObserver(this));
        vm.createOrderData.observe(this, new VipOrderCreatedObserver(this));
        vm.backInterceptData.observe(this, new VipRetainingWordsObserver(this));

        VipManager.InstanceHolder.INSTANCE.requestVipInfo(toString(), new VipPayTypeSelectListener(this));
        startPurchase();
    }

    /**
     * (Re)loads what the shop needs: goods, pay types and the words of the back dialog.
     */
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
     * The goods decide what shows: a spinner while they load, the retry text when they failed,
     * the list otherwise.
     */
    public void updateLoadState() {
        if (binding == null || loadingView == null) {
            return;
        }
        loadingView.setVisibility(goodsLoadState == 3 ? View.VISIBLE : View.GONE);
        retryView.setVisibility(goodsLoadState == 2 ? View.VISIBLE : View.GONE);
        binding.recyclerView.setVisibility(goodsLoadState == 1 ? View.VISIBLE : View.GONE);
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

    /**
     * The goods list: the rows are bound by the screen's goods adapter (GoodsAndPhotoAdapter in
     * goods mode), which takes the items and keeps the buy clicks.
     */
    public static class ItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        public final GoodsAndPhotoAdapter goods;

        @SuppressWarnings("unchecked")
        public ItemAdapter(List items, VipActivity activity) {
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
