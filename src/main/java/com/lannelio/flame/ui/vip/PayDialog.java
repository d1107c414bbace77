package com.lannelio.flame.ui.vip;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannelio.flame.R;
import com.lannelio.woodata.entities.response.PayListRe;
import com.lannelio.wooui.activity.BaseWooActivity;

import java.util.ArrayList;
import java.util.List;

import app.adapters.BillingItemA2Adapter;
import billing.DialogHolder;
import billing.PayClickListener;
import billing.ProductDetailsQueryTask;

/**
 * Pay dialog of the VIP and diamond shops. showPayOptions lists the pay types for one package;
 * Google Play orders the package through the view model, and once the order exists
 * startPayment hands the product to Play Billing. Other pay types have no order call in the
 * app, so choosing one only closes the dialog.
 */
public final class PayDialog implements DialogHolder.PayListener {
    public final BaseWooActivity activity;
    public final VipViewModel viewModel;
    public final PopupWindow popupWindow;
    public final BillingItemA2Adapter payAdapter = new BillingItemA2Adapter(R.layout.item_pay_type);
    public final DialogHolder holder;
    public final TextView priceView;
    public final TextView confirmView;
    /** The package shown: its id and its price in dollars. */
    public String goodsId;
    public String dollar;
    /** The order the last payment was started for. */
    public String orderId;

    public PayDialog(BaseWooActivity activity, VipViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
        View content = View.inflate(activity, R.layout.pop_pay_options, null);
        priceView = content.findViewById(R.id.tv_pay_price);
        confirmView = content.findViewById(R.id.tv_pay_confirm);
        RecyclerView list = content.findViewById(R.id.rv_pay_type);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(payAdapter);
        payAdapter.setOnItemClickListener((adapter, view, position) -> {
            payAdapter.selectedPosition = position;
            payAdapter.notifyDataSetChanged();
        });
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        content.findViewById(R.id.tv_pay_close).setOnClickListener(v -> popupWindow.dismiss());
        holder = new DialogHolder(popupWindow, payAdapter, this);
    }

    /**
     * Shows the pay types of the screen for one package; priceLabel is currency and price.
     */
    public void showPayOptions(String goodsId, String priceLabel, String dollar) {
        this.goodsId = goodsId;
        this.dollar = dollar;
        List<PayListRe> payList = activity instanceof VipActivity ? ((VipActivity) activity).payList
                : ((DiamondActivity) activity).payList;
        payAdapter.selectedPosition = 0;
        payAdapter.setList(payList);
        priceView.setText(priceLabel);
        confirmView.setOnClickListener(new PayClickListener(holder, goodsId, priceLabel, 0));
        // Without pay types there is nothing to choose from.
        if (payList == null || payList.isEmpty()) {
            return;
        }
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onGooglePay(String payment, String tip) {
        viewModel.createOrder(payment, dollar);
    }

    @Override
    public void onPay(String payment, PayListRe payType, String tip) {
    }

    /**
     * The order exists: Play Billing is asked for the package's product, which starts the
     * purchase flow when a billing client is connected.
     */
    public void startPayment(String goodsId, String orderId) {
        this.orderId = orderId;
        ArrayList<String> productIds = new ArrayList<>();
        productIds.add(goodsId);
        new ProductDetailsQueryTask(productIds).run();
    }
}
