package flame;

import static flame.HomeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannelio.flame.R;
import com.lannelio.flame.ui.login.BaseLoginViewModel;
import com.lannelio.flame.ui.main.MainActivity;
import com.lannelio.flame.ui.userinfo.ItInfoActivity;
import com.lannelio.flame.ui.vip.VipActivity;
import com.lannelio.woochat.agora.activities.RtcVideoCallActivity;
import com.lannelio.woochat.chat.activitys.P2PMessageActivity;
import com.lannelio.woodata.entities.response.CountryRe;
import com.lannelio.woodata.entities.NearbyBean;
import com.lannelio.woodata.entities.UserBean;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.server.ImServer;

import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import start.StartApp;

/** The Index tab from a stored login: popular and nearby pages, the country drawer, greeting, chat and calls. */
public class IndexTest extends AppTest {
    private static final String POPULAR = "/WGmq9Vu1s_lCuLgGgjWEEw==/stmnB2rYnaeHojL9eSKxtVgUYpv9WK_9qf-u0LA-zag=";
    private static final String HELLO = "/WGmq9Vu1s_lCuLgGgjWEEw==/20pGgBpOvWlih7c1EQwy1A==";
    private BackendServer.Account amy;
    private BackendServer.Account bob;
    private final List<IMMessage> toBob = new ArrayList<>();
    private final List<IMMessage> toCarl = new ArrayList<>();

    /** Amy (India) at home; Bob (India, online) and Carl (United States) are the others. */
    private MainActivity home(boolean vip) throws Exception {
        ImServer.reset();
        amy = server.addAccount("amy", "secret", "Amy");
        amy.user.country = "IN";
        bob = server.addAccount("bob", "secret", "Bob");
        bob.user.country = "IN";
        bob.user.online = true;
        BackendServer.Account carl = server.addAccount("carl", "secret", "Carl");
        carl.user.country = "US";
        if (vip) {
            amy.vipUntil = System.currentTimeMillis() + 86_400_000L;
            amy.stone = 1000;
        }
        ImServer.loginAs(bob.user.imId).getService(MsgServiceObserve.class).observeReceiveMessage(toBob::addAll, true);
        ImServer.loginAs(carl.user.imId).getService(MsgServiceObserve.class).observeReceiveMessage(toCarl::addAll, true);
        BaseLoginViewModel.saveLoginState(server.signIn(amy), amy.imToken, amy.user, true, false);
        MainActivity screen = (MainActivity) launch();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return screen;
    }

    @After
    public void settle() throws Exception {
        letAnswersArrive();
    }

    private static BaseQuickAdapter<?, ?> adapter(MainActivity screen, int list) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(list)).getAdapter();
    }

    /** The nicknames a list shows (popular: UserBean, nearby: NearbyBean). */
    static List<String> names(MainActivity screen, int list) {
        List<String> out = new ArrayList<>();
        for (Object item : adapter(screen, list).getData()) {
            out.add(item instanceof UserBean ? ((UserBean) item).nickname : ((NearbyBean) item).nickname);
        }
        return out;
    }

    /** Taps view id on the row of data item position (after the list's headers). */
    static void tapRow(MainActivity screen, int list, int position, int id) {
        RecyclerView view = screen.findViewById(list);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
        View row = view.findViewHolderForAdapterPosition(position + adapter(screen, list).getHeaderLayoutCount()).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static List<String> popupTexts() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? StartApp.texts(popup.getContentView()) : new ArrayList<>();
    }

    /** Taps the country filter and lets the drawer slide to its end. */
    private static void toggleDrawer(MainActivity screen) {
        screen.findViewById(R.id.ll_filter).performClick();
        frames(screen);
    }

    /** Lets a second of animation run: the drawer slides and the refresh layout moves as they are drawn. */
    private static void frames(MainActivity screen) {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            screen.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        }
    }

    private static void pickCountry(MainActivity screen, String label) throws Exception {
        BaseQuickAdapter<?, ?> countries = adapter(screen, R.id.rv_country);
        for (int i = 0; i < countries.getData().size(); i++) {
            if (label.equals(((CountryRe) countries.getData().get(i)).label)) {
                tapRow(screen, R.id.rv_country, i, 0);
                frames(screen);
                return;
            }
        }
        throw new AssertionError("no country " + label);
    }

    @Test
    public void thePopularAndNearbyTabsShowTheirPages() throws Exception {
        MainActivity screen = home(false);
        ViewPager pages = screen.findViewById(R.id.vp_index);
        waitFor(() -> names(screen, R.id.rv_popular).contains("Bob"));
        screen.findViewById(R.id.tv_nearby).performClick();
        assertEquals(1, pages.getCurrentItem());
        assertFalse(shown(screen.findViewById(R.id.ll_filter)));
        waitFor(() -> names(screen, R.id.rv_nearby).equals(Arrays.asList("Bob", "Carl")));
        screen.findViewById(R.id.tv_prevalent).performClick();
        assertEquals(0, pages.getCurrentItem());
        assertTrue(shown(screen.findViewById(R.id.ll_filter)));
    }

    @Test
    public void aVipStartsOnAllCountriesAndPicksOneFromTheDrawerWhichHidesTheQuickMatchEntry() throws Exception {
        MainActivity screen = home(true);
        View entry = screen.findViewById(R.id.rl_quick_match_out);
        waitFor(() -> names(screen, R.id.rv_popular).containsAll(Arrays.asList("Bob", "Carl")) && shown(entry));
        CountryRe first = (CountryRe) adapter(screen, R.id.rv_country).getData().get(0);
        assertEquals(screen.getString(R.string.index_all), first.label);
        toggleDrawer(screen);
        assertFalse(shown(entry));
        pickCountry(screen, "United States");
        waitFor(() -> names(screen, R.id.rv_popular).equals(Collections.singletonList("Carl")));
        List<BackendServer.Received> asked = server.received(POPULAR);
        assertEquals("US", asked.get(asked.size() - 1).json.getAsJsonObject().get("country").getAsString());
        toggleDrawer(screen);
        assertTrue(shown(entry));
    }

    @Test
    public void aNonVipStartsOnTheirOwnCountryAndAForeignPickOpensVip() throws Exception {
        MainActivity screen = home(false);
        waitFor(() -> names(screen, R.id.rv_popular).equals(Collections.singletonList("Bob")));
        pickCountry(screen, "India");
        pickCountry(screen, "United States");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        started(VipActivity.ACTION);
        assertEquals(Collections.singletonList("Bob"), names(screen, R.id.rv_popular));
    }

    @Test
    public void aPopularUserOpensTheirProfileAndTheirChat() throws Exception {
        MainActivity screen = home(false);
        waitFor(() -> names(screen, R.id.rv_popular).contains("Bob"));
        tapRow(screen, R.id.rv_popular, 0, 0);
        assertEquals(bob.id(), started(ItInfoActivity.ACTION).getStringExtra(ItInfoActivity.EXTRA_ID));
        tapRow(screen, R.id.rv_popular, 0, R.id.iv_blue_chat_with_somebody);
        assertEquals(bob.user.imId, started(P2PMessageActivity.class.getName()).getStringExtra("account"));
    }

    @Test
    public void greetingAPopularUserSendsTheGreetingAndSaysHiOverIm() throws Exception {
        MainActivity screen = home(false);
        waitFor(() -> names(screen, R.id.rv_popular).contains("Bob"));
        tapRow(screen, R.id.rv_popular, 0, R.id.iv_pink_greet_somebody);
        waitFor(() -> amy.greeted.contains(bob.id()) && ((UserBean) adapter(screen, R.id.rv_popular).getItem(0)).hi);
        waitFor(() -> !toBob.isEmpty());
        assertEquals(amy.user.imId, toBob.get(0).getFromAccount());
        assertEquals(screen.getString(R.string.hi), toBob.get(0).getContent());
    }

    @Test
    public void greetingWithTheFreeGreetingsUsedUpOffersARecharge() throws Exception {
        MainActivity screen = home(false);
        amy.greetingsSent = BackendServer.FREE_GREETINGS;
        waitFor(() -> names(screen, R.id.rv_popular).contains("Bob"));
        tapRow(screen, R.id.rv_popular, 0, R.id.iv_pink_greet_somebody);
        waitFor(() -> popupTexts().contains(screen.getString(R.string.five_say_hello_to_recharge)));
        assertFalse(((UserBean) adapter(screen, R.id.rv_popular).getItem(0)).hi);
    }

    @Test
    public void theDailyBatchSayHiGreetsEveryBannerUserOverImOnceADay() throws Exception {
        MainActivity screen = home(true);
        View banner = screen.findViewById(R.id.ll_head_hot);
        waitFor(() -> shown((View) banner.getParent()));
        banner.performClick();
        waitFor(() -> popupTexts().contains(screen.getString(R.string.str_sayhi_10_title)));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_commit).performClick();
        waitFor(() -> !toBob.isEmpty() && !toCarl.isEmpty());
        assertEquals(screen.getString(R.string.str_say_hello_success), ShadowToast.getTextOfLatestToast());
        // The backend recorded the batch, so the reloaded banner allows no second one today.
        waitFor(() -> amy.greeted.contains(bob.id()) && adapter(screen, R.id.recyclerView_hot).getData().isEmpty());
        banner.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.hint_each_day_say_hi_once), ShadowToast.getTextOfLatestToast());
        assertTrue(popupTexts().isEmpty());
    }

    @Test
    public void withoutVipTheBatchSayHiOffersTheExposureCardFromTheDiamondRecharge() throws Exception {
        MainActivity screen = home(false);
        View banner = screen.findViewById(R.id.ll_head_hot);
        waitFor(() -> shown((View) banner.getParent()));
        banner.performClick();
        waitFor(() -> popupTexts().contains(screen.getString(R.string.str_no_sayhi_10_title)));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_commit).performClick();
        started("com.lannelio.flame.diamondrecharge");
        assertTrue(toBob.isEmpty());
    }

    @Test
    public void aVideoCallFromPopularPassesTheAllowCallCheck() throws Exception {
        MainActivity screen = home(false);
        waitFor(() -> names(screen, R.id.rv_popular).contains("Bob"));
        tapRow(screen, R.id.rv_popular, 0, R.id.iv_video_call);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        started(VipActivity.ACTION);
        amy.vipUntil = System.currentTimeMillis() + 86_400_000L;
        amy.stone = 1000;
        tapRow(screen, R.id.rv_popular, 0, R.id.iv_video_call);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        UserBean callee = (UserBean) started(RtcVideoCallActivity.class.getName()).getSerializableExtra("userBean");
        assertEquals(bob.user.imId, callee.realAccid);
    }

    @Test
    public void greetingANearbyUserSaysHiOverImWithTheNiceToMeetYouToast() throws Exception {
        MainActivity screen = home(true);
        screen.findViewById(R.id.tv_nearby).performClick();
        waitFor(() -> names(screen, R.id.rv_nearby).contains("Bob"));
        tapRow(screen, R.id.rv_nearby, 0, R.id.iv_nearby_sayhi);
        waitFor(() -> !toBob.isEmpty());
        assertEquals(amy.user.imId, toBob.get(0).getFromAccount());
        assertEquals(screen.getString(R.string.hi), toBob.get(0).getContent());
        assertEquals(screen.getString(R.string.nice_to_meet_you), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNearbyUserCanBeGreetedMessagedAndCalled() throws Exception {
        MainActivity screen = home(true);
        screen.findViewById(R.id.tv_nearby).performClick();
        waitFor(() -> names(screen, R.id.rv_nearby).contains("Bob"));
        tapRow(screen, R.id.rv_nearby, 0, R.id.iv_nearby_sayhi);
        waitFor(() -> amy.greeted.contains(bob.id()) && ((NearbyBean) adapter(screen, R.id.rv_nearby).getItem(0)).hi);
        tapRow(screen, R.id.rv_nearby, 0, R.id.iv_nearby_send_msg);
        assertEquals(bob.user.imId, started(P2PMessageActivity.class.getName()).getStringExtra("account"));
        tapRow(screen, R.id.rv_nearby, 0, R.id.iv_nearby_videocall);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        UserBean callee = (UserBean) started(RtcVideoCallActivity.class.getName()).getSerializableExtra("userBean");
        assertEquals(bob.user.imId, callee.realAccid);
    }
}
