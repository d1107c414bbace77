package flame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lannelio.flame.R;
import com.lannelio.flame.ui.login.BaseLoginViewModel;
import com.lannelio.flame.ui.main.CallFragment;
import com.lannelio.flame.ui.main.IndexFragment;
import com.lannelio.flame.ui.main.MainActivity;
import com.lannelio.flame.ui.main.MatchFragment;
import com.lannelio.flame.ui.main.OwnFragment;
import com.lannelio.flame.ui.main.VideoFragment;
import com.lannelio.flame.utils.IntervalHeartManager;
import com.lannelio.woodata.entities.UserBean;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.server.ImServer;

import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import start.StartApp;

/** The home screen from a stored login: tabs, the Index tab's lists, back key, bind reminder, badge, heartbeat. */
public class HomeTest extends AppTest {
    private BackendServer.Account amy;

    private MainActivity home() {
        amy = server.addAccount("amy", "secret", "Amy");
        BaseLoginViewModel.saveLoginState(server.signIn(amy), amy.imToken, amy.user, true, false);
        return (MainActivity) launch();
    }

    /** Lets the answers still on their way reach the app before the next test's start. */
    @After
    public void settle() throws Exception {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    private static Class<?> tap(MainActivity screen, int tab) {
        screen.findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
        int page = ((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem();
        return screen.fragments.get(page).getClass();
    }

    private static List<String> popupTexts() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? StartApp.texts(popup.getContentView()) : new ArrayList<>();
    }

    @Test
    public void tabsSwitchPagesAndTheMatchTabFollowsTheBackend() throws Exception {
        MainActivity screen = home();
        BottomNavigationView nav = screen.findViewById(R.id.bottom_nav);
        waitFor(() -> nav.getMenu().findItem(R.id.menu_match) != null);
        assertEquals(VideoFragment.class, tap(screen, R.id.menu_video));
        assertEquals(MatchFragment.class, tap(screen, R.id.menu_match));
        assertEquals(CallFragment.class, tap(screen, R.id.menu_msg));
        assertEquals(OwnFragment.class, tap(screen, R.id.menu_own));
        assertEquals(IndexFragment.class, tap(screen, R.id.menu_index));

        server.setSwitch("openMatch", false);
        screen.initQuickMatch();
        waitFor(() -> nav.getMenu().findItem(R.id.menu_match) == null);
        assertEquals(CallFragment.class, tap(screen, R.id.menu_msg));
        assertEquals(OwnFragment.class, tap(screen, R.id.menu_own));
    }

    @Test
    public void thePopularListLoadsItsUsersFromTheBackend() throws Exception {
        server.addAccount("bob", "secret", "Bob");
        MainActivity screen = home();
        RecyclerView list = screen.findViewById(R.id.rv_popular);
        waitFor(() -> {
            for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                if ("Bob".equals(((UserBean) item).nickname)) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aFailedCountryListShowsRetryAndRetryReloads() throws Exception {
        server.failPath("/ZWxq5y2wpxJ9o-oFs-kiwg==/Tj7FEJbnMMu8LHITUU25fVgUYpv9WK_9qf-u0LA-zag=", BackendServer.FAIL);
        MainActivity screen = home();
        View retry = screen.findViewById(R.id.ll_network);
        waitFor(() -> shown(retry) && !shown(screen.findViewById(R.id.ll_tabs)));
        retry.performClick();
        waitFor(() -> !shown(retry) && shown(screen.findViewById(R.id.ll_tabs)));
    }

    @Test
    public void backGoesToTheFirstTabThenAsksForTheRetentionOffer() throws Exception {
        server.addAccount("bob", "secret", "Bob").user.online = true;
        MainActivity screen = home();
        tap(screen, R.id.menu_video);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(server.received("/ZWxq5y2wpxJ9o-oFs-kiwg==/4qSTVzUF-RQQBH1gAToEPwiWBIuaSvTigjFWEyPRo6k=").isEmpty());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> popupTexts().contains("Someone is waiting to talk to you") && popupTexts().contains("Bob"));
    }

    @Test
    public void aGuestWithNothingBoundIsRemindedToBind() throws Exception {
        BackendServer.Account guest = server.addAccount("guest", "secret", "Guest");
        guest.guest = true;
        BaseLoginViewModel.saveLoginState(server.signIn(guest), guest.imToken, guest.user, true, false);
        MainActivity screen = (MainActivity) launch();
        String remind = screen.getString(R.string.remindBindContent);
        waitFor(() -> popupTexts().contains(remind));
    }

    @Test
    public void theMessagesTabBadgeCountsUnreadMessages() throws Exception {
        ImServer.reset();
        BackendServer.Account bob = server.addAccount("bob", "secret", "Bob");
        MainActivity screen = home();
        BottomNavigationView nav = screen.findViewById(R.id.bottom_nav);
        waitFor(() -> nav.getMenu().findItem(R.id.menu_match) != null);
        TextView badge = screen.findViewById(R.id.menu_msg).findViewById(R.id.tv_msg_num);
        assertTrue(!shown(badge));
        for (String text : new String[]{"hi", "there"}) {
            IMMessage message = MessageBuilder.createTextMessage(amy.user.imId, SessionTypeEnum.P2P, text);
            ImServer.loginAs(bob.user.imId).getService(MsgService.class).sendMessage(message, false);
        }
        waitFor(() -> shown(badge) && "2".equals(badge.getText().toString()));
    }

    @Test
    public void theHeartbeatReachesTheBackendEveryMinute() throws Exception {
        home();
        waitFor(() -> amy.heartbeats == 1);
        ScheduledThreadPoolExecutor executor = IntervalHeartManager.Holder.instance.executor;
        long next = ((ScheduledFuture<?>) executor.getQueue().peek()).getDelay(TimeUnit.SECONDS);
        assertTrue(String.valueOf(next), next > 50 && next <= 60);
        IntervalHeartManager.Holder.instance.new HeartbeatTask().run();
        waitFor(() -> amy.heartbeats == 2);
    }
}
