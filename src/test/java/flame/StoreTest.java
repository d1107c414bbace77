package flame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannelio.flame.R;
import com.lannelio.flame.ui.login.BaseLoginViewModel;
import com.lannelio.flame.ui.main.MainActivity;
import com.lannelio.flame.ui.userinfo.ItInfoActivity;
import com.lannelio.flame.ui.vip.DiamondActivity;
import com.lannelio.flame.ui.vip.VipActivity;
import com.lannelio.flame.ui.webview.HtmlActivity;
import com.lannelio.woodata.entities.UserBean;

import backend.BackendServer;
import billing.PaymentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import start.StartApp;

/** The VIP and diamond stores from the logged-in home: goods, pay types, orders, purchases, back dialogs, pay pages. */
public class StoreTest extends AppTest {
    private BackendServer.Account amy;
    private BackendServer.Account bob;

    @Before
    public void accounts() {
        amy = server.addAccount("amy", "secret", "Amy");
        bob = server.addAccount("bob", "secret", "Bob");
        bob.user.online = true;
    }

    @After
    public void settle() throws Exception {
        letAnswersArrive();
    }

    private MainActivity home() {
        BaseLoginViewModel.saveLoginState(server.signIn(amy), amy.imToken, amy.user, true, false);
        return (MainActivity) launch();
    }

    /** The VIP store opened from the Me tab's VIP entry. */
    private VipActivity vipFromMe() throws Exception {
        MainActivity home = home();
        ProfileTest.own(home).getView().findViewById(R.id.tv_vip).performClick();
        VipActivity vip = opened(home, VipActivity.class).get();
        waitFor(() -> vip.payList != null && rows(vip) == 2);
        return vip;
    }

    /** Taps a view of Bob's card in the home screen's popular list (the card itself when id is 0). */
    private static void tapBob(MainActivity home, int id) throws Exception {
        RecyclerView list = home.findViewById(R.id.rv_popular);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> adapter.getData().size() > 0);
        int position = adapter.getHeaderLayoutCount();
        while (!"Bob".equals(((UserBean) adapter.getData().get(position - adapter.getHeaderLayoutCount())).nickname)) {
            position++;
        }
        View card = row(list, position);
        (id == 0 ? card : card.findViewById(id)).performClick();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(Activity store) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) store.findViewById(R.id.recyclerView)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Taps the view id of goods row position: the buy tap. */
    private static void buy(Activity store, int position, int id) {
        row(store.findViewById(R.id.recyclerView), position).findViewById(id).performClick();
    }

    /** The screen from started (an implicit action resolved through the manifest), built and shown. */
    private static <T extends Activity> ActivityController<T> opened(Activity from, Class<T> screen) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                ResolveInfo r = from.getPackageManager().resolveActivity(i, 0);
                if (r != null && r.activityInfo.name.equals(screen.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(screen, found[0]).setup();
    }

    /** What Play would tell the app after the user bought productId. */
    private static void playSold(String productId) throws Exception {
        Purchase purchase = new Purchase("{\"productId\":\"" + productId + "\",\"purchaseToken\":\"token-" + productId
                + "\",\"purchaseState\":1}", "signature");
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        PaymentManager.InstanceHolder.INSTANCE.onPurchasesUpdated(ok, Collections.singletonList(purchase));
    }

    private static String toast(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void theMeTabOpensTheVipGoodsAndBackLeavesAtOnce() throws Exception {
        VipActivity vip = vipFromMe();
        assertTrue(vip.fromMine);
        assertTrue(texts(vip).containsAll(List.of("1 month", "USD9.99", "3 months", "USD24.99")));
        waitFor(() -> vip.backInterceptRe != null);
        vip.onBackPressed();
        assertTrue(vip.isFinishing());
    }

    @Test
    public void goodsAndGooglePlayChosenMakeAnOrderThatStaysUnpaid() throws Exception {
        server.addPayType("upi");
        VipActivity vip = vipFromMe();
        buy(vip, 0, R.id.tv_title);
        PopupWindow pay = vip.payDialog.popupWindow;
        assertTrue(pay.isShowing());
        assertTrue(StartApp.texts(pay.getContentView()).contains("USD9.99"));
        pay.getContentView().findViewById(R.id.tv_pay_confirm).performClick();
        assertFalse(pay.isShowing());
        waitFor(() -> vip.payDialog.orderId != null);
        BackendServer.Order order = server.orders().get(0);
        assertEquals(List.of("vip_1m", "googlepay"), List.of(order.goods.re.id, order.payType));
        settle();
        assertFalse(order.paid || amy.isVip());
        assertTrue(server.received(PaymentManager.VERIFY_PATH).isEmpty());
    }

    @Test
    public void aPurchasePlayReportsIsVerifiedAndMakesTheUserVip() throws Exception {
        MainActivity home = home();
        tapBob(home, R.id.iv_video_call);
        VipActivity vip = opened(home, VipActivity.class).get();
        waitFor(() -> vip.payList != null && rows(vip) == 2 && vip.memberState == 0);
        buy(vip, 0, R.id.ll_dollar);
        waitFor(() -> vip.payDialog.orderId != null);

        playSold("vip_3m");
        waitFor(() -> (toast(R.string.google_pay_failed) + ":1").equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(amy.isVip());

        String openMatch = "/6N3yxvVRhzWoBQbwVWBq_w==/bn3IphNUPEUgeDYu0SZ6KQ==";
        int matchChecks = server.received(openMatch).size();
        playSold("vip_1m");
        waitFor(() -> vip.memberState == 1 && amy.isVip());
        assertEquals(toast(R.string.google_pay_success), ShadowToast.getTextOfLatestToast());
        // PayFinishEvent: the home screen checks the match tab again.
        waitFor(() -> server.received(openMatch).size() > matchChecks);
    }

    @Test
    public void diamondsBoughtFromTheGiftPanelRaiseItsBalance() throws Exception {
        MainActivity home = home();
        tapBob(home, 0);
        ActivityController<ItInfoActivity> profile = opened(home, ItInfoActivity.class);
        waitFor(() -> profile.get().giftPanel != null && "0".equals(profile.get().giftPanel.binding.balanceText.getText().toString()));
        profile.get().giftPanel.binding.rechargeLayout.performClick();
        DiamondActivity store = opened(profile.get(), DiamondActivity.class).get();
        TextView balance = store.findViewById(R.id.tv_diamond_count);
        waitFor(() -> "0".equals(balance.getText().toString()) && rows(store) == 2 && store.payList != null);
        buy(store, 0, R.id.tv_num);
        waitFor(() -> store.payDialog.orderId != null);
        playSold("dia_100");
        waitFor(() -> "100".equals(balance.getText().toString()));
        assertEquals(100, amy.stone);
        store.finish();
        profile.pause().resume();
        waitFor(() -> "100".equals(profile.get().giftPanel.binding.balanceText.getText().toString()));
    }

    @Test
    public void aDiamondPackWithoutShowPriceStillShowsItsPrice() throws Exception {
        server.addDiamondGoods("dia_50", 50, "0.49").re.showPrice = null;
        MainActivity home = home();
        ((View) ProfileTest.own(home).getView().findViewById(R.id.tv_diamond_count).getParent()).performClick();
        DiamondActivity store = opened(home, DiamondActivity.class).get();
        waitFor(() -> rows(store) == 3);
        TextView price = row(store.findViewById(R.id.recyclerView), 2).findViewById(R.id.tv_price);
        assertEquals(View.VISIBLE, price.getVisibility());
        assertEquals("USD0.49", price.getText().toString());
    }

    @Test
    public void refusedCallsLeadToTheStoresWhoseBackDialogsAskOnce() throws Exception {
        MainActivity home = home();
        tapBob(home, R.id.iv_video_call);
        VipActivity vip = opened(home, VipActivity.class).get();
        waitFor(() -> vip.backInterceptRe != null);
        vip.onBackPressed();
        assertTrue(vip.backDialog.popup.isShowing());
        assertTrue(StartApp.texts(vip.backDialog.popup.getContentView()).contains("VIP members chat without limits. Leave anyway?"));
        vip.backDialog.confirmView.performClick();
        assertFalse(vip.backDialog.popup.isShowing() || vip.isFinishing());
        vip.onBackPressed();
        assertTrue(vip.isFinishing());

        // A VIP without diamonds is offered a recharge, which opens the diamond store.
        amy.vipUntil = System.currentTimeMillis() + 3_600_000;
        tapBob(home, R.id.iv_video_call);
        waitFor(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() && StartApp.texts(p.getContentView()).contains(home.getString(R.string.diamond_not_enough_to_recharge));
        });
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        DiamondActivity store = opened(home, DiamondActivity.class).get();
        waitFor(() -> store.backInterceptRe != null);
        store.onBackPressed();
        assertTrue(StartApp.texts(store.backDialog.popup.getContentView()).contains("Diamonds let you call and send gifts. Leave anyway?"));
        store.backDialog.backView.performClick();
        assertTrue(store.isFinishing());
    }

    @Test
    public void aFailedOrderShowsRetryAndRetryReloadsTheGoods() throws Exception {
        server.failPath("/vip/createOrder", BackendServer.FAIL);
        VipActivity vip = vipFromMe();
        buy(vip, 1, R.id.tv_title);
        waitFor(() -> shown(vip.retryView) && !shown(vip.findViewById(R.id.recyclerView)));
        assertTrue(server.orders().isEmpty());
        vip.retryView.performClick();
        waitFor(() -> !shown(vip.retryView) && shown(vip.findViewById(R.id.recyclerView)));
    }

    @Test
    public void anotherPayTypeOpensItsPayPageWhichOffersTheUpiApps() throws Exception {
        server.addPayType("upi");
        VipActivity vip = vipFromMe();
        buy(vip, 0, R.id.tv_title);
        View payDialog = vip.payDialog.popupWindow.getContentView();
        row(payDialog.findViewById(R.id.rv_pay_type), 1).performClick();
        payDialog.findViewById(R.id.tv_pay_confirm).performClick();
        HtmlActivity page = opened(vip, HtmlActivity.class).get();
        BackendServer.Order order = server.orders().get(0);
        assertEquals("upi", order.payType);
        assertEquals(server.host + "/pay/" + order.orderId, page.getIntent().getStringExtra(HtmlActivity.EXTRA_URL));

        String upi = "upi://pay?pa=shop@bank&am=9.99";
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, upi));
        ShadowLooper.idleMainLooper();
        assertEquals(toast(R.string.no_more), ShadowToast.getTextOfLatestToast());

        ResolveInfo bhim = new ResolveInfo();
        bhim.activityInfo = new ActivityInfo();
        bhim.activityInfo.packageName = "in.bhim.upi";
        bhim.activityInfo.name = "in.bhim.upi.Pay";
        bhim.activityInfo.applicationInfo = new ApplicationInfo();
        bhim.activityInfo.applicationInfo.packageName = "in.bhim.upi";
        bhim.nonLocalizedLabel = "BHIM";
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW).setData(Uri.parse("upi://pay")), bhim);
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, upi);
        ShadowLooper.idleMainLooper();
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(chooser.isShowing());
        RecyclerView apps = chooser.getContentView().findViewById(R.id.rv_upi);
        assertTrue(StartApp.texts(row(apps, 0)).contains("BHIM"));
        row(apps, 0).performClick();
        Intent toBhim = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(List.of("in.bhim.upi", upi), List.of(toBhim.getPackage(), toBhim.getDataString()));
        shadowOf(page).receiveResult(toBhim, Activity.RESULT_CANCELED, null);
        assertTrue(page.isFinishing());
    }
}
