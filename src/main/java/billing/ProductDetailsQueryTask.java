/*
 * Builds a Play Billing product-details query from a list of product ids, all of type "inapp", and
 * sends it on the shared billing client held in TouchBlockListener. The result, with a copy of the
 * details list, goes to an SvgPathParser made from TouchBlockListener.callback and the product
 * type. Running it before that client exists does nothing.
 */
package billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.List;

import app.chat.SvgPathParser;

/**
 * 查询产品详情
 */
public final class ProductDetailsQueryTask implements Runnable {

    /**
     * Raw list; each element is cast to String while the query is built, so a non-String entry
     * throws ClassCastException.
     */
    public final ArrayList productIds;
    public final String productType;

    public ProductDetailsQueryTask(ArrayList productIds) {
        this.productIds = productIds;
        // Fixed in the constructor, so every query from this task asks for one-time in-app
        // products rather than subscriptions.
        productType = "inapp";
    }

    @Override
    public final void run() {
        if (TouchBlockListener.billingClient == null) {
            return;
        }
        ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (int i = 0; i < productIds.size(); i++) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId((String) productIds.get(i)).setProductType(productType).build());
        }
        QueryProductDetailsParams detailsRequestParams =
                QueryProductDetailsParams.newBuilder().setProductList(products).build();

        //查询接口
        BillingClient billingClient = TouchBlockListener.billingClient;
        SvgPathParser listener = new SvgPathParser(TouchBlockListener.callback, productType);
        // When the query cannot start the listener is told at once with an empty product list.
        billingClient.queryProductDetailsAsync(detailsRequestParams, (result, details) -> listener.dispatchResult(result, new ArrayList<>(details)));
    }
}
