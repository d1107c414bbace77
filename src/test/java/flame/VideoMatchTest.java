package flame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lannelio.flame.R;
import com.lannelio.flame.ui.login.BaseLoginViewModel;
import com.lannelio.flame.ui.main.MainActivity;
import com.lannelio.flame.ui.main.MatchFragment;
import com.lannelio.flame.ui.main.VideoFragment;
import com.lannelio.flame.ui.match.CallingActivity;
import com.lannelio.flame.ui.match.MatchCallActivity;
import com.lannelio.flame.ui.userinfo.ItInfoActivity;
import com.lannelio.flame.ui.vip.DiamondActivity;
import com.lannelio.flame.ui.vip.VipActivity;
import com.lannelio.woochat.agora.activities.RtcAudioCallActivity;
import com.lannelio.woochat.agora.activities.RtcVideoCallActivity;
import com.lannelio.woochat.chat.activitys.P2PMessageActivity;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.VideoBean;
import com.lannelio.woodata.entities.response.ClientMatchRe;
import com.lannelio.woodata.event.HelloEvent;
import com.lannelio.wooui.views.videoplayer.WooVideoPlayer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.server.ImServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import backend.BackendServer;
import call.CallState;
import match.MatchFilterPopup;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import start.StartApp;
import video.ZegoManager;

/** The Video tab (feed, say hi, calls, profile/chat, dislike, block), the Match tab and matching. */
public class VideoMatchTest extends AppTest {
    private static final String BLOCK = "/Ly0D7AyJy0_VTlpFThobSA==/OyRl9Z91LYpFhNea_LBbgQ==";
    private static final String MATCH = "/6N3yxvVRhzWoBQbwVWBq_w==/3DTCppR5RQ2vHkKToICKmw==";
    private static final String VIDEOS = "/WGmq9Vu1s_lCuLgGgjWEEw==/drcrIb-dJagFaG6NGa6MbXsrwirB8qMlfugobm2W168=";
    private BackendServer.Account amy;
    private BackendServer.Account bob;

    private MainActivity home() {
        amy = server.addAccount("amy", "secret", "Amy");
        BaseLoginViewModel.saveLoginState(server.signIn(amy), amy.imToken, amy.user, true, false);
        return (MainActivity) launch();
    }

    /** Logs in with bob's videos (n of them) in the backend and opens the Video tab once they show. */
    private VideoFragment feed(int n) throws Exception {
        bob = server.addAccount("bob", "secret", "Bob");
        for (int i = 0; i < n; i++) {
            server.addVideo(bob.id(), "http://v/" + i + ".mp4", "http://c/" + i + ".png");
        }
        MainActivity screen = home();
        waitFor(() -> screen.fragments.size() == 5);
        screen.findViewById(R.id.menu_video).performClick();
        VideoFragment fragment = (VideoFragment) screen.fragments.get(1);
        until(() -> fragment.adapter.getData().size() == Math.min(n, 15) && "http://v/0.mp4".equals(fragment.getPlayingVideoId()));
        ZegoManager.CALLS.clear();
        return fragment;
    }

    @After
    public void settle() throws Exception {
        CallState.InstanceHolder.instance.answering = false;
        letAnswersArrive();
    }

    /** waitFor with the main looper's clock moving on (the feed plays 200 ms after a page settles). */
    private static void until(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }

    private static View page(VideoFragment fragment, int position, int id) {
        RecyclerView.ViewHolder holder = fragment.adapter.getRecyclerView().findViewHolderForAdapterPosition(position);
        return holder.itemView.findViewById(id);
    }

    private String lastPageAsked(String field) {
        List<BackendServer.Received> asked = server.received(VIDEOS);
        return asked.get(asked.size() - 1).json.getAsJsonObject().get(field).getAsString();
    }

    private static List<String> urls(VideoFragment fragment) {
        List<String> urls = new ArrayList<>();
        for (VideoBean video : fragment.adapter.getData()) {
            urls.add(video.videoUrl);
        }
        return urls;
    }

    /** The next screen the app started whose class or action is name (earlier ones are skipped). */
    private static Intent started(String name) throws Exception {
        Intent[] found = new Intent[1];
        until(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (name.equals(i.getAction()) || i.getComponent() != null && name.equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static List<String> popupTexts() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? StartApp.texts(popup.getContentView()) : new ArrayList<>();
    }

    private static void confirmPopup() {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
    }

    // ---- Video tab ----

    @Test
    public void theFeedPagesFifteenAtATimePlaysTheSettledPageAndRefreshStartsOver() throws Exception {
        VideoFragment fragment = feed(17);
        WooVideoPlayer player = (WooVideoPlayer) page(fragment, 0, R.id.wvp_player);
        assertEquals(Arrays.asList("setVideoUrl http://v/0.mp4", "startPlayLogic"), player.calls);
        ViewPager2 pager = fragment.getView().findViewById(R.id.vp2_video);
        pager.setCurrentItem(9, false);
        until(() -> fragment.adapter.getData().size() == 17 && "http://v/9.mp4".equals(fragment.getPlayingVideoId()));
        assertEquals("2", lastPageAsked("pageNum"));
        assertEquals("15", lastPageAsked("pageSize"));
        // After the short page, 6 left again asks for page 3, which is empty and ends load-more.
        pager.setCurrentItem(11, false);
        until(() -> "3".equals(lastPageAsked("pageNum")) && "http://v/11.mp4".equals(fragment.getPlayingVideoId()));
        assertEquals(17, fragment.adapter.getData().size());

        fragment.onRefresh(fragment.getView().findViewById(R.id.srl_refresh));
        until(() -> fragment.adapter.getData().size() == 15);
        assertEquals("1", lastPageAsked("pageNum"));
    }

    @Test
    public void aFailedNextPageEndsLoadMoreAndTheNextTryLoadsIt() throws Exception {
        VideoFragment fragment = feed(17);
        SmartRefreshLayout srl = fragment.getView().findViewById(R.id.srl_refresh);
        server.failPath(VIDEOS, BackendServer.FAIL);
        for (int size : new int[] {15, 17}) { // page 2 fails on the first pull and loads on the next
            long t = SystemClock.uptimeMillis();
            for (int y = 300; y >= 0; y -= 100) { // the user pulls the feed up
                srl.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 300 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 0, 0));
            assertEquals(RefreshState.Loading, srl.getState());
            until(() -> srl.getState() == RefreshState.None);
            assertEquals(size, fragment.adapter.getData().size());
        }
    }

    @Test
    public void leavingTheFeedPausesThePlayingVideoAndComingBackResumesIt() throws Exception {
        VideoFragment fragment = feed(2);
        FragmentManager fm = fragment.getParentFragmentManager();
        fm.beginTransaction().setMaxLifecycle(fragment, Lifecycle.State.STARTED).commitNow();
        fm.beginTransaction().setMaxLifecycle(fragment, Lifecycle.State.RESUMED).commitNow();
        assertEquals(Arrays.asList("pause http://v/0.mp4", "resume http://v/0.mp4"), ZegoManager.CALLS);
    }

    @Test
    public void sayingHiGreetsTheAuthorAtTheBackendAndOverImAndSwapsTheHandForChat() throws Exception {
        ImServer.reset();
        VideoFragment fragment = feed(1);
        List<IMMessage> toBob = Collections.synchronizedList(new ArrayList<>());
        ImServer.loginAs(bob.user.imId).getService(MsgServiceObserve.class).observeReceiveMessage(toBob::addAll, true);
        page(fragment, 0, R.id.iv_hand).performClick();
        until(() -> shown(page(fragment, 0, R.id.iv_chat)) && !toBob.isEmpty());
        assertFalse(shown(page(fragment, 0, R.id.iv_hand)));
        assertEquals(fragment.getString(R.string.nice_to_meet_you), ShadowToast.getTextOfLatestToast());
        assertTrue(amy.greeted.contains(bob.id()));
        assertEquals(fragment.getString(R.string.hi), toBob.get(0).getContent());
    }

    @Test
    public void sayingHiWithNoGreetingsLeftOffersVipAndAnAlreadyGreetedAuthorIsMarked() throws Exception {
        VideoFragment fragment = feed(1);
        amy.greetingsSent = BackendServer.FREE_GREETINGS;
        page(fragment, 0, R.id.iv_hand).performClick();
        until(() -> popupTexts().contains(fragment.getString(R.string.five_say_hello_to_recharge)));
        confirmPopup();
        started(VipActivity.ACTION);

        amy.greeted.add(bob.id());
        page(fragment, 0, R.id.iv_hand).performClick();
        until(() -> shown(page(fragment, 0, R.id.iv_chat)) && !shown(page(fragment, 0, R.id.iv_hand)));
    }

    @Test
    public void callsFromAVideoPassTheAllowCallCheck() throws Exception {
        VideoFragment fragment = feed(1);
        page(fragment, 0, R.id.iv_phone).performClick();
        started(VipActivity.ACTION);

        amy.vipUntil = System.currentTimeMillis() + 86_400_000L;
        page(fragment, 0, R.id.iv_video_call).performClick();
        until(() -> popupTexts().contains(fragment.getString(R.string.diamond_not_enough_to_recharge)));
        confirmPopup();
        started(DiamondActivity.ACTION);

        amy.stone = 100;
        page(fragment, 0, R.id.iv_phone).performClick();
        Intent voice = started(RtcAudioCallActivity.class.getName());
        assertEquals(0, voice.getIntExtra("key-calling-role", -1));
        assertEquals(bob.user.userId, ((UserBean) voice.getSerializableExtra("userBean")).realUserId);
        assertEquals(bob.user.imId, ((UserBean) voice.getSerializableExtra("userBean")).realAccid);
        page(fragment, 0, R.id.iv_video_call).performClick();
        started(RtcVideoCallActivity.class.getName());
    }

    @Test
    public void theAuthorsProfileOpensAndAHelloFromElsewhereOpensTheChat() throws Exception {
        VideoFragment fragment = feed(2);
        page(fragment, 0, R.id.iv_head).performClick();
        assertEquals(bob.id(), started(ItInfoActivity.ACTION).getStringExtra(ItInfoActivity.EXTRA_ID));

        EventBus.getDefault().post(new HelloEvent(bob.id()));
        until(() -> shown(page(fragment, 0, R.id.iv_chat)));
        assertTrue(fragment.adapter.getData().get(1).user.hi);
        page(fragment, 0, R.id.iv_chat).performClick();
        assertEquals(bob.user.imId, started(P2PMessageActivity.class.getName()).getStringExtra("account"));
    }

    @Test
    public void aDislikedVideoLeavesTheFeedAndReleasesThePlayer() throws Exception {
        VideoFragment fragment = feed(3);
        int videoId = fragment.adapter.getData().get(0).videoId;
        page(fragment, 0, R.id.iv_more).performClick();
        assertTrue(shown(page(fragment, 0, R.id.rl_report)));
        page(fragment, 0, R.id.iv_no_interested).performClick();
        assertFalse(shown(page(fragment, 0, R.id.rl_report)));
        until(() -> urls(fragment).equals(Arrays.asList("http://v/1.mp4", "http://v/2.mp4")));
        assertTrue(amy.dislikedVideos.contains(videoId));
        assertTrue(ZegoManager.CALLS.contains("releaseAll"));
    }

    @Test
    public void aRefreshRightAfterADislikeShowsEachVideoOnce() throws Exception {
        VideoFragment fragment = feed(4);
        page(fragment, 0, R.id.iv_more).performClick();
        page(fragment, 0, R.id.iv_no_interested).performClick();
        until(() -> ZegoManager.CALLS.contains("releaseAll"));
        fragment.onRefresh(fragment.getView().findViewById(R.id.srl_refresh));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the page the dislike moved to plays and asks again
        until(() -> urls(fragment).size() >= 3);
        Thread.sleep(300); // the other answers arrive
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("http://v/1.mp4", "http://v/2.mp4", "http://v/3.mp4"), urls(fragment));
    }

    @Test
    public void blockingAnAuthorRemovesAllTheirVideosAndAFailedBlockSaysSo() throws Exception {
        BackendServer.Account carl = server.addAccount("carl", "secret", "Carl");
        VideoFragment fragment = feed(1);
        server.addVideo(carl.id(), "http://v/carl.mp4", null);
        server.addVideo(bob.id(), "http://v/bob2.mp4", null);
        fragment.onRefresh(fragment.getView().findViewById(R.id.srl_refresh));
        until(() -> fragment.adapter.getData().size() == 3);

        server.failPath(BLOCK, BackendServer.FAIL);
        page(fragment, 0, R.id.iv_block).performClick();
        until(() -> fragment.getString(R.string.block_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, fragment.adapter.getData().size());

        page(fragment, 0, R.id.iv_block).performClick();
        until(() -> urls(fragment).equals(Collections.singletonList("http://v/carl.mp4")));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the plays of pages selected before the removal
        assertTrue(amy.blocked.contains(bob.id()));
    }

    // ---- Match tab and matching ----

    /** The Match tab once it shows the match price the backend gives (the price of a video call). */
    private MatchFragment matchTab(int stone, int price) throws Exception {
        server.setCallPrice("videoChat", price);
        MainActivity screen = home();
        amy.stone = stone;
        waitFor(() -> screen.fragments.size() == 5);
        screen.findViewById(R.id.menu_match).performClick();
        MatchFragment fragment = (MatchFragment) screen.fragments.get(2);
        until(() -> (price + " diamonds per match").equals(((TextView) fragment.getView().findViewById(R.id.tv_price)).getText().toString()));
        return fragment;
    }

    private static Fragment dialog(Fragment owner, String tag) throws Exception {
        until(() -> owner.getChildFragmentManager().findFragmentByTag(tag) != null);
        return owner.getChildFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void withEnoughDiamondsAMatchCallsAnOnlineUserOfTheBackend() throws Exception {
        BackendServer.Account carl = server.addAccount("carl", "secret", "Carl");
        carl.user.online = true;
        MatchFragment fragment = matchTab(100, 60);
        fragment.getView().findViewById(R.id.ll_start_match).performClick();
        Intent match = started(MatchCallActivity.class.getName());
        MatchCallActivity matching = Robolectric.buildActivity(MatchCallActivity.class, match).setup().get();
        Intent call = started(CallingActivity.class.getName());
        assertEquals(carl.user.imId, ((ClientMatchRe) call.getSerializableExtra("call_out_user")).imId);
        assertTrue(shown(matching.binding.loadingView));
    }

    @Test
    public void aVipsFilterReachesTheMatchAndOnlyAFittingUserIsCalled() throws Exception {
        BackendServer.Account carl = server.addAccount("carl", "secret", "Carl");
        BackendServer.Account dana = server.addAccount("dana", "secret", "Dana");
        carl.user.online = dana.user.online = true;
        carl.user.gender = "1";
        dana.user.gender = "2";
        MatchFragment fragment = matchTab(100, 60);
        amy.vipUntil = System.currentTimeMillis() + 86_400_000L;
        MatchFilterPopup panel = fragment.matchPanel;
        fragment.getView().findViewById(R.id.iv_filter).performClick();
        RecyclerView labels = panel.getContentView().findViewById(R.id.recyclerView);
        until(() -> labels.findViewHolderForAdapterPosition(1) != null);
        labels.findViewHolderForAdapterPosition(1).itemView.performClick(); // Female
        panel.getContentView().findViewById(R.id.tv_confirm).performClick();
        until(() -> panel.pendingIndex == 1 && !panel.isShowing());

        fragment.getView().findViewById(R.id.ll_start_match).performClick();
        Robolectric.buildActivity(MatchCallActivity.class, started(MatchCallActivity.class.getName())).setup();
        Intent call = started(CallingActivity.class.getName());
        assertEquals(dana.user.imId, ((ClientMatchRe) call.getSerializableExtra("call_out_user")).imId);
        assertEquals(1, server.received(MATCH).get(0).json.getAsJsonObject().get("filterIndex").getAsInt());
    }

    @Test
    public void withTooFewDiamondsTheRechargeHintLeadsToTheDiamondStore() throws Exception {
        MatchFragment fragment = matchTab(10, 40);
        fragment.getView().findViewById(R.id.ll_start_match).performClick();
        Fragment hint = dialog(fragment, "hintRechargeDialog");
        until(() -> hint.getView() != null);
        hint.getView().findViewById(R.id.tv_buy_now).performClick();
        started(DiamondActivity.ACTION);
    }

    @Test
    public void aMatchWithNoCandidateFailsAndAnAnsweredCallKeepsTheCallScreenShut() throws Exception {
        home();
        MatchCallActivity matching = Robolectric.buildActivity(MatchCallActivity.class).setup().get();
        until(matching::isFinishing);
        assertEquals(matching.getString(R.string.match_failed), ShadowToast.getTextOfLatestToast());

        server.addAccount("carl", "secret", "Carl").user.online = true;
        CallState.InstanceHolder.instance.answering = true;
        matching = Robolectric.buildActivity(MatchCallActivity.class).setup().get();
        MatchCallActivity revealed = matching;
        until(() -> shown(revealed.binding.loadingView));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(CallingActivity.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()));
        }
    }

    @Test
    public void theFilterIsKeptForVipOnlyOthersSeeTheVipHint() throws Exception {
        MatchFragment fragment = matchTab(0, 30);
        MatchFilterPopup panel = fragment.matchPanel;
        fragment.getView().findViewById(R.id.iv_filter).performClick();
        until(panel::isShowing);
        RecyclerView labels = panel.getContentView().findViewById(R.id.recyclerView);
        until(() -> labels.findViewHolderForAdapterPosition(2) != null);
        labels.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, panel.selectedIndex);
        panel.getContentView().findViewById(R.id.tv_confirm).performClick();
        Fragment hint = dialog(fragment, "hintVipDialog");
        until(() -> hint.getView() != null);
        assertTrue(StartApp.texts(hint.getView()).contains(fragment.getString(R.string.match_hint_vip)));
        assertEquals(0, panel.selectedIndex);
        assertFalse(panel.isShowing());

        amy.vipUntil = System.currentTimeMillis() + 86_400_000L;
        fragment.getView().findViewById(R.id.iv_filter).performClick();
        until(() -> labels.findViewHolderForAdapterPosition(2) != null);
        labels.findViewHolderForAdapterPosition(2).itemView.performClick();
        panel.getContentView().findViewById(R.id.tv_confirm).performClick();
        until(() -> panel.pendingIndex == 2 && !panel.isShowing());
    }
}
