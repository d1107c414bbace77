package com.lannelio.flame.ui.vip;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannelio.flame.R;
import com.lannelio.woodata.entities.response.GoogleRe;
import com.lannelio.woodata.entities.response.PayListRe;
import com.lannelio.wooui.activity.BaseWooActivity;

import java.util.ArrayList;
import java.util.List;

import app.adapters.BillingItemA2Adapter;
import app.support.VipManager;
import app.vip.handlers.VipPayTypeSelectListener;
import billing.DialogHolder;
import billing.PayClickListener;
import billing.PaymentManager;
import billing.ProductDetailsQueryTask;

/**
 * Pay dialog of the VIP and diamond shops. showPayOptions lists the pay types for one package;
 * Google Play orders the package through the view model, and once the order exists
 * startPayment hands the product to Play Billing. Other pay types order through the view
 * model's second order call, whose answer opens the provider's pay page. While the screen lives the dialog hears the
 * purchases the backend verified and reloads what they changed.
 */
public final class PayDialog implements DialogHolder.PayListener, PaymentManager.PayListener {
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
        PaymentManager manager = PaymentManager.InstanceHolder.INSTANCE;
        manager.connect(activity);
        manager.listeners.add(this);
        activity.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                manager.listeners.remove(this);
            }
        });
    }

    /**
     * Shows the pay types of the screen for one package; priceLabel is currency and price.
     */
    public void showPayOptions(String goodsId, String priceLabel, String dollar) {
        this.goodsId = goodsId;
        this.dollar = dollar;
        List<PayListRe> payList = ((StoreActivity<?>) activity).payList;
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
        viewModel.createOrderV2(payment, dollar, payType.type);
    }

    /**
     * The order exists: Play Billing is asked for the package's product when a billing client is
     * connected; without one the order stays unpaid. A purchase Play reports later is verified
     * against this order (PaymentManager).
     */
    public void startPayment(String goodsId, String orderId) {
        this.orderId = orderId;
        PaymentManager.InstanceHolder.INSTANCE.orderId = orderId;
        ArrayList<String> productIds = new ArrayList<>();
        productIds.add(goodsId);
        new ProductDetailsQueryTask(productIds).run();
    }

    /** The backend is checking a purchase; the toast of PurchaseVerifyListener tells the end. */
    @Override
    public void onStart() {
    }

    /** A purchase was verified: the VIP screen asks for the member state, the diamond screen reloads its balance. */
    @Override
    public void onSuccess(GoogleRe response) {
        if (activity instanceof VipActivity) {
            VipManager.InstanceHolder.INSTANCE.requestVipInfo(activity.toString(),
                    new VipPayTypeSelectListener((VipActivity) activity));
        } else {
            ((DiamondActivity) activity).startPurchase();
        }
    }
}
