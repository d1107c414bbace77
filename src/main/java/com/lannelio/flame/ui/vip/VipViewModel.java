package com.lannelio.flame.ui.vip;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.GoodsAndPayTypeBean;
import com.lannelio.woodata.entities.request.CreateOrderReq;
import com.lannelio.woodata.entities.response.BackInterceptRe;
import com.lannelio.woodata.entities.response.CreateOrderRe;
import com.lannelio.woodata.entities.response.CreateOrderV2Re;
import com.lannelio.woodata.entities.response.DiamondRe;
import com.lannelio.woodata.entities.response.GoodsRe;
import com.lannelio.woodata.entities.response.PayListRe;
import com.lannelio.wooui.viewmodel.TViewModel;

import java.util.List;

import app.http.RequestHelper;
import app.vip.handlers.OrderCreatedListener;
import app.vip.handlers.OrderCreatedV2Listener;

/**
 * View model of the VIP and diamond purchase screens. The listeners in app.vip.handlers post each
 * answer to its own field: goods, balance, pay types, orders and the "don't leave" words; request
 * starts and order failures go through TViewModel.
 */
public class VipViewModel extends TViewModel<Object> {

    /** Order creation; no path for it appears elsewhere in the app, so it is named here. */
    public static final String CREATE_ORDER_PATH = "/vip/createOrder";
    /** Order creation through another pay type (a pay page); named here like CREATE_ORDER_PATH. */
    public static final String CREATE_ORDER_V2_PATH = "/vip/createOrderV2";

    public final MutableLiveData<CreateOrderRe> createOrderData = new MutableLiveData<>();
    public final MutableLiveData<CreateOrderV2Re> createOrderV2Data = new MutableLiveData<>();
    public final MutableLiveData<BackInterceptRe> backInterceptData = new MutableLiveData<>();
    public final MutableLiveData<DiamondRe> diamondData = new MutableLiveData<>();
    public final MutableLiveData<ErrorData> diamondError = new MutableLiveData<>();
    public final MutableLiveData<List<GoodsRe>> vipListData = new MutableLiveData<>();
    public final MutableLiveData<ErrorData> vipListError = new MutableLiveData<>();
    public final MutableLiveData<List<PayListRe>> payListData = new MutableLiveData<>();
    public final MutableLiveData<ErrorData> payListError = new MutableLiveData<>();
    /** Goods together with the pay types offered for them (GoodsFetchListener, PayListResponseListener). */
    public final MutableLiveData<GoodsAndPayTypeBean> goodsAndPayTypeData = new MutableLiveData<>();

    public VipViewModel(Application app) {
        super(app);
    }

    public void postGoodsAndPayType(GoodsAndPayTypeBean bean) {
        goodsAndPayTypeData.postValue(bean);
    }

    /**
     * Creates a Google Play order for the goods; the answer goes to createOrderData with the
     * price in dollars stamped on it.
     */
    public void createOrder(String goodsId, String dollar) {
        CreateOrderReq req = new CreateOrderReq();
        req.setGoodsId(goodsId);
        req.setPayType("googlepay");
        RequestHelper.requestObjectWithoutLifecycle(CREATE_ORDER_PATH, req, CreateOrderRe.class,
                new OrderCreatedListener(this, dollar, goodsId));
    }

    /**
     * Creates an order to be paid with payType on the pay provider's page; the answer (with the
     * page) goes to createOrderV2Data. openWith 0: the page opens in the app (HtmlActivity).
     */
    public void createOrderV2(String goodsId, String dollar, String payType) {
        CreateOrderReq req = new CreateOrderReq();
        req.setGoodsId(goodsId);
        req.setPayType(payType);
        RequestHelper.requestObjectWithoutLifecycle(CREATE_ORDER_V2_PATH, req, CreateOrderV2Re.class,
                new OrderCreatedV2Listener(this, dollar, goodsId, 0));
    }
}
