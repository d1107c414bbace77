package billing;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;
import com.google.common.collect.ImmutableList;

import f2.l_2;
import f2.n_2;
import f2.v_2;

import java.util.ArrayList;
import java.util.List;

import app.chat.SvgPathParser;

/**
 * 查询产品详情
 */
public final class ProductDetailsQueryTask implements Runnable {

    public final ArrayList productIds;
    public final String productType;

    /**
     * Every id is queried as an in-app product, because the type is fixed here; so the mixed-type
     * check below cannot trip.
     */
    public ProductDetailsQueryTask(ArrayList productIds) {
        this.productIds = productIds;
        productType = "inapp";
    }

    @Override
    public final void run() {
        // Without a billing client nothing is queried and the listener is never called.
        if (TouchBlockListener.billingClient == null) {
            return;
        }
        ArrayList<l_2.b_2> products = new ArrayList<>();
        boolean hasInApp = false;
        for (int i = 0; i < productIds.size(); i++) {
            l_2.b_2.a_2 productBuilder = new l_2.b_2.a_2();
            String productId = productBuilder.a = (String) productIds.get(i);
            productBuilder.b = productType;
            // A null id aborts the whole query with an exception rather than skipping that id.
            if (productId == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            }
            if (productType == null) {
                throw new IllegalArgumentException("Product type must be provided.");
            }
            products.add(new l_2.b_2(productBuilder));
        }
        List<l_2.b_2> productList = ImmutableList.copyOf(products);
        l_2.a_2 paramsBuilder = new l_2.a_2();
        // An empty id list ends here with an exception, before any request is built.
        if (productList == null || productList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        boolean hasSubs = false;
        for (l_2.b_2 product : productList) {
            hasInApp |= product.b.equals("inapp");
            hasSubs |= product.b.equals("subs");
        }
        if (hasInApp && hasSubs) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        paramsBuilder.a = zzu.zzk(productList);
        l_2 detailsRequestParams = new l_2(paramsBuilder);

        //查询接口
        f2.c_2 billingClient = TouchBlockListener.billingClient;
        SvgPathParser listener = new SvgPathParser(TouchBlockListener.callback, productType);
        // Each branch that cannot start the query reports to the listener at once with an empty
        // product list.
        if (!billingClient.a()) {
            listener.d(v_2.g, new ArrayList<>());
        } else if (!billingClient.o) {
            zzb.zzo("BillingClient", "Querying product details is not supported.");
            listener.d(v_2.l, new ArrayList<>());
        } else if (billingClient.f(new n_2(billingClient, detailsRequestParams, listener, 2), 30000L,
                new f2.o_2(listener, 1), billingClient.c()) == null) {
            // When the call with the 30000 ms timeout returns null, the listener gets the client's
            // e() result and an empty list.
            listener.d(billingClient.e(), new ArrayList<>());
        }
    }
}
