package com.lannelio.flame.ui.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lannelio.flame.R;
import com.lannelio.woodata.entities.response.BackInterceptRe;
import com.lannelio.woodata.entities.response.PayListRe;
import com.lannelio.wooui.activity.WooActivity;

import java.util.List;

import app.ui.dispatch.ViewClickListener;

/**
 * What the VIP and diamond shops share: the start with the page's action, the loading and "tap to
 * retry" rows above the goods list, the pay dialog with the pay types, and the "don't leave"
 * words of the back dialog.
 *
 * Load states: 0 not asked, 1 loaded, 2 failed, 3 loading.
 */
public abstract class StoreActivity<B> extends WooActivity<VipViewModel, B> {
    /** True when the user opened the page from the Mine tab, not pushed here by a locked feature. */
    public static final String EXTRA_FROM_MINE = "fromMine";

    public Context context;
    /** The diamond balance; on the VIP page any other request (an order), 2 when it failed. */
    public int balanceLoadState;
    public int payTypeLoadState;
    /** The chosen pay type, -1 when none. */
    public int selectedPayType = -1;
    public List<PayListRe> payList;
    public PayDialog payDialog;
    public BackInterceptRe backInterceptRe;
    public boolean fromMine;
    public View loadingView;
    public View retryView;

    static void start(Context context, String action, boolean fromMine) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_FROM_MINE, fromMine);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** (Re)loads what the shop needs. */
    public abstract void startPurchase();

    public abstract void updateLoadState();

    /**
     * Puts the shared rows above the goods list (a tap on the retry row is ViewClickListener
     * retryKind), makes the pay dialog and follows the pay types.
     */
    protected void createStore(LinearLayout root, RecyclerView list, int retryKind) {
        context = this;
        fromMine = getIntent().getBooleanExtra(EXTRA_FROM_MINE, false);
        int listIndex = root.indexOfChild(list);
        loadingView = getLayoutInflater().inflate(R.layout.layout_load, root, false);
        retryView = getLayoutInflater().inflate(R.layout.layout_network, root, false);
        root.addView(retryView, listIndex);
        root.addView(loadingView, listIndex);
        list.setLayoutManager(new LinearLayoutManager(this));
        retryView.setOnClickListener(new ViewClickListener(this, retryKind));
        payDialog = new PayDialog(this, viewModel);
        viewModel.payListData.observe(this, new Observer<List<PayListRe>>() {
            @Override
            public void onChanged(List<PayListRe> list) {
                payList = list;
                payTypeLoadState = 1;
                updateLoadState();
            }
        });
    }

    /**
     * The goods list: the rows are bound by the screen's goods adapter, which takes the items and
     * keeps the buy clicks.
     */
    public static class GoodsListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        public final BaseQuickAdapter<Object, BaseViewHolder> goods;

        @SuppressWarnings("unchecked")
        public GoodsListAdapter(List items, BaseQuickAdapter<?, BaseViewHolder> goods) {
            this.goods = (BaseQuickAdapter<Object, BaseViewHolder>) goods;
            this.goods.setList(items);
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
