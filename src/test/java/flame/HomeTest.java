package flame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lannelio.flame.R;
import com.lannelio.flame.nim.main.reminder.ReminderManager;
import com.lannelio.woochat.chat.activitys.P2PMessageActivity;
import com.lannelio.woodata.event.PayFinishEvent;
import com.lannelio.woodata.local.KeyValueData;
import com.lannelio.wooui.views.QuickMatchView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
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

import app.chat.MessageNotifier;
import app.dialog2.RegisterGuidePopup;
import app.support.VipManager;
import backend.BackendServer;
import rtc.CallEventHandler;
import session.UserSession;

import org.junit.After;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import start.StartApp;

/** The home screen from a stored login: tabs, lists, back key, reminders, badge, heartbeat, start-up requests, teardown. */
public class HomeTest extends AppTest {
    private BackendServer.Account amy;

    private static final String OPEN_MATCH = "/6N3yxvVRhzWoBQbwVWBq_w==/bn3IphNUPEUgeDYu0SZ6KQ==";

    private MainActivity home() {
        loggedIn();
        return (MainActivity) launch();
    }

    private void loggedIn() {
        amy = server.addAccount("amy", "secret", "Amy");
        BaseLoginViewModel.saveLoginState(server.signIn(amy), amy.imToken, amy.user, true, false);
    }

    /** Lets the answers still on their way reach the app before the next test's start (the IM sync ended). */
    @After
    public void settle() throws Exception {
        UserSession.Holder.INSTANCE.onSyncStatus(LoginSyncStatus.SYNC_COMPLETED);
        letAnswersArrive();
    }

    private static Class<?> tap(MainActivity screen, int tab) {
        screen.findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
        int page = ((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem();
        return screen.fragments.get(page).getClass();
    }

    /** The next started screen whose class name or action is what (skipping others). */
    static Intent started(String what) {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (what.equals(i.getAction()) || i.getComponent() != null && what.equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError("not started: " + what);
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

    @Test
    public void theStartAsksForCallPermissionsExplainsADenialAndNotesTheFloatingWindowPermission() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity screen = home();
        assertTrue(CallEventHandler.Holder.INSTANCE.hasFloatPermission);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        List<String> names = Arrays.asList(asked.requestedPermissions);
        assertTrue(names.toString(), names.containsAll(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)));
        int[] denied = new int[names.size()];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.enalbleCallPermission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payTypeIconsAreFetchedAheadAtTheStart() throws Exception {
        server.addPayType("upi").icon = server.host + "/icons/upi.png";
        home();
        waitFor(() -> !server.received("/icons/upi.png").isEmpty());
    }

    @Test
    public void theRegisterGuideShowsWhoIsOnlineAndItsButtonLeaves() throws Exception {
        server.addAccount("bob", "secret", "Bob").user.online = true;
        MainActivity screen = home();
        RegisterGuidePopup guide = screen.getRegisterGuidePopup();
        waitFor(() -> guide.popup.isShowing());
        assertTrue(StartApp.texts(guide.popup.getContentView()).containsAll(Arrays.asList("Welcome", "Say hi to people online now")));
        assertEquals(1, guide.adapter.getData().size());
        guide.commitView.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theTransactionReminderFollowsTheBackendSwitch() throws Exception {
        server.setSwitch("transactionReminder", true);
        home();
        waitFor(() -> KeyValueData.getInstance().getTransactionReminder() != null
                && KeyValueData.getInstance().getTransactionReminder().showFlag
                && "Never pay anyone outside the app".equals(KeyValueData.getInstance().getTransactionReminder().tradeWarningWords));
    }

    @Test
    public void theQuickMatchEntryPlaysItsCarouselOpensTheMatchTabAndFollowsTheBackend() throws Exception {
        server.addAccount("bob", "secret", "Bob").user.online = true;
        MainActivity screen = home();
        View entry = screen.findViewById(R.id.rl_quick_match_out);
        QuickMatchView carousel = screen.findViewById(R.id.quickMatchView);
        waitFor(() -> shown(entry) && carousel.playing);
        screen.findViewById(R.id.rl_quick_match).performClick();
        assertEquals(MatchFragment.class, screen.fragments.get(((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem()).getClass());

        tap(screen, R.id.menu_index);
        waitFor(() -> shown(entry));
        server.setSwitch("quickMatch", false);
        screen.initQuickMatch();
        waitFor(() -> !shown(entry) && !screen.visible);
    }

    @Test
    public void aMessageNotificationOpensThatChat() throws Exception {
        loggedIn();
        IMMessage message = MessageBuilder.createTextMessage("bob-im", SessionTypeEnum.P2P, "hi");
        Intent tapped = MessageNotifier.InstanceHolder.instance.buildIntent(message);
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
        Intent chat = started(P2PMessageActivity.class.getName());
        assertEquals("bob-im", chat.getStringExtra("account"));
    }

    @Test
    public void aSlowImSyncShowsLoadingUntilItsTimeout() throws Exception {
        loggedIn();
        NIMClient.getService(AuthService.class).login(new LoginInfo(amy.user.imId, amy.imToken));
        ShadowLooper.idleMainLooper();
        UserSession.Holder.INSTANCE.onSyncStatus(LoginSyncStatus.BEGIN_SYNC);
        long start = SystemClock.uptimeMillis();
        long[] released = {0};
        UserSession.Holder.INSTANCE.observers.add(v -> released[0] = SystemClock.uptimeMillis());
        MainActivity screen = (MainActivity) launch();
        assertTrue(released[0] - start >= 10_000);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(StartApp.texts(loading.getWindow().getDecorView()).contains(screen.getString(R.string.str_loading)));
        assertFalse(loading.isShowing());
    }

    @Test
    public void aFinishedPaymentRefreshesTheVipStateAndTheMatchEntries() throws Exception {
        MainActivity screen = home();
        waitFor(() -> server.received(OPEN_MATCH).size() == 2 && VipManager.InstanceHolder.INSTANCE.memberState == 0);
        amy.vipUntil = System.currentTimeMillis() + 86_400_000L;
        EventBus.getDefault().post(new PayFinishEvent());
        waitFor(() -> server.received(OPEN_MATCH).size() >= 4 && VipManager.InstanceHolder.INSTANCE.memberState == 1);
        assertTrue(shown(screen.findViewById(R.id.rl_quick_match_out)));
    }

    @Test
    public void closingHomeReleasesWhatItRegistered() throws Exception {
        loggedIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity screen = controller.get();
        assertTrue(EventBus.getDefault().isRegistered(screen));
        assertTrue(ReminderManager.getInstance().listeners.contains(screen));
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(screen));
        assertFalse(ReminderManager.getInstance().listeners.contains(screen));
    }
}
