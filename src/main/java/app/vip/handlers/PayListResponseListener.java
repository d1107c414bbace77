/*
 * Second step of the goods chain: pairs the goods response captured at construction with the pay
 * type list that arrives here, and posts both to the view model as one GoodsAndPayTypeBean.
 */
package app.vip.handlers;

import com.lannelio.flame.ui.vip.VipViewModel;
import com.lannelio.woodata.entities.GoodsAndPayTypeBean;
import com.lannelio.woodata.entities.response.GoodReV2;
import com.lannelio.woodata.http.callback.HttpResponeListener;

import java.util.List;

public final class PayListResponseListener implements HttpResponeListener {
    public final VipViewModel viewModel;
    public final GoodReV2 goodReV2;

    public PayListResponseListener(VipViewModel viewModel, GoodReV2 goodReV2) {
        this.viewModel = viewModel;
        this.goodReV2 = goodReV2;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(String url, Object o) {
        GoodsAndPayTypeBean bean = new GoodsAndPayTypeBean();
        bean.goodReV2 = goodReV2;
        bean.payListReList = (List) o;
        viewModel.postGoodsAndPayType(bean);
    }

    @Override
    public void onFailure(String url, int code, Throwable t) {
        viewModel.postError(code, t.getMessage(), url);
    }
}
