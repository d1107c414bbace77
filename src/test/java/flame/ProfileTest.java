package flame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lannelio.flame.R;
import com.lannelio.flame.ui.follow.FollowActivity;
import com.lannelio.flame.ui.login.BaseLoginViewModel;
import com.lannelio.flame.ui.main.MainActivity;
import com.lannelio.flame.ui.main.OwnFragment;
import com.lannelio.flame.ui.owngift.MyPresentActivity;
import com.lannelio.flame.ui.rate.RateActivity;
import com.lannelio.flame.ui.report.ReportActivity;
import com.lannelio.flame.ui.team.TeamMessageActivity;
import com.lannelio.flame.ui.userinfo.ItInfoActivity;
import com.lannelio.flame.ui.vip.DiamondActivity;
import com.lannelio.flame.ui.vip.RecentVisitorsActivity;
import com.lannelio.flame.ui.video_play.VideoPlayActivity;
import com.lannelio.flame.ui.vip.VipActivity;
import com.lannelio.flame.ui.vip.VisitorsActivity;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.response.GiftDetail;
import com.lannelio.woodata.entities.response.MacyRe;
import com.lannelio.woodata.entities.response.MyImageRe;
import com.lannelio.woodata.entities.response.TeamBean;
import com.lannelio.woodata.entities.response.UserGiftBean;
import com.lannelio.woodata.entities.response.UserScoreRe;
import com.lannelio.woochat.agora.activities.RtcAudioCallActivity;
import com.lannelio.wooui.ui.ScanImageActivity;

import app.follow.FollowFragment;
import app.support.CallSignaling;
import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/** Another user's profile and the social screens: follows, visitors, gifts, team messages, rating, reports. */
public class ProfileTest extends AppTest {
    private BackendServer.Account amy;
    private BackendServer.Account bob;

    @After
    public void settle() throws Exception {
        letAnswersArrive();
    }

    private MainActivity home() {
        amy = server.addAccount("amy", "secret", "Amy");
        bob = server.addAccount("bob", "secret", "Bob");
        BaseLoginViewModel.saveLoginState(server.signIn(amy), amy.imToken, amy.user, true, true);
        return (MainActivity) launch();
    }

    /** The "me" tab of the home screen. */
    static OwnFragment own(MainActivity home) {
        home.findViewById(R.id.menu_own).performClick();
        ShadowLooper.idleMainLooper();
        return (OwnFragment) home.fragments.get(((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** Bob's profile (seeded first), opened from the popular list of the home screen. */
    private ItInfoActivity bobsProfile(Consumer<BackendServer.Account> seed) throws Exception {
        MainActivity home = home();
        seed.accept(bob);
        RecyclerView list = home.findViewById(R.id.rv_popular);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> names(adapter).contains("Bob"));
        adapter.getOnItemClickListener().onItemClick(adapter, list, names(adapter).indexOf("Bob"));
        ItInfoActivity profile = open(home, ItInfoActivity.class);
        waitFor(() -> profile.user != null);
        return profile;
    }

    static List<String> names(BaseQuickAdapter<?, ?> adapter) {
        List<String> names = new ArrayList<>();
        for (Object item : adapter.getData()) {
            names.add(item instanceof UserBean ? ((UserBean) item).nickname : ((MacyRe) item).nickname);
        }
        return names;
    }

    static void childClick(BaseQuickAdapter<?, ?> adapter, int position, int viewId) {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setId(viewId);
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, view, position);
    }

    /** Waits (the clock running) until from starts a screen of class next; gives its intent. */
    static Intent started(Activity from, Class<? extends Activity> next) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null
                    || (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i, 0);
                String name = i.getComponent() != null ? i.getComponent().getClassName() : r == null ? null : r.activityInfo.name;
                if (next.getName().equals(name)) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static <T extends Activity> T open(Activity from, Class<T> next) throws Exception {
        return Robolectric.buildActivity(next, started(from, next)).setup().get();
    }

    /** waitFor, telling state on failure. */
    static void waitFor(Callable<Boolean> condition, Callable<Object> state) throws Exception {
        try {
            waitFor(condition);
        } catch (AssertionError e) {
            throw new AssertionError("condition not met; state: " + state.call());
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theProfileShowsAlbumVideosPricesScoreGiftsAndRanking() throws Exception {
        BackendServer.Account cid = server.addAccount("cid", "secret", "Cid");
        BackendServer.Account dan = server.addAccount("dan", "secret", "Dan");
        ItInfoActivity profile = bobsProfile(b -> {
            for (int i = 1; i <= 2; i++) {
                b.images.add(new MyImageRe(String.valueOf(i), "http://127.0.0.1/p" + i, "http://127.0.0.1/p" + i, false));
                server.addVideo(b.id(), "http://127.0.0.1/v" + i, "http://127.0.0.1/c" + i);
            }
            server.addRating(cid, b, 5, 1, 2);
            server.addRating(dan, b, 4, 1);
            server.addGiftRecord(cid, b, "1");
            server.addGiftRecord(cid, b, "1");
            server.addGiftRecord(dan, b, "3");
        });
        waitFor(() -> profile.photoAdapter.getData().size() == 2 && profile.videoAdapter.getData().size() == 2
                && profile.tagAdapter.getData().size() == 2 && profile.giftAdapter.getData().size() == 2
                && profile.rankAdapter.getData().size() == 2 && "60".equals(profile.binding.tvVideoPrice.getText().toString()));
        assertEquals("Bob", profile.binding.tvNickname.getText().toString());
        assertEquals("30", profile.binding.tvVoicePrice.getText().toString());
        assertEquals("Score 4.5", profile.binding.tvScore.getText().toString());
        UserScoreRe.TagsBean friendly = (UserScoreRe.TagsBean) profile.tagAdapter.getData().get(0);
        assertEquals("Friendly 2", friendly.name + " " + friendly.num);
        UserGiftBean rose = (UserGiftBean) profile.giftAdapter.getData().get(0);
        assertEquals("Rose 2", rose.giftName + " " + rose.giftNumber);
        assertEquals(Arrays.asList("Dan", "Cid"), names(profile.rankAdapter));
        assertTrue(shown(profile.binding.rvTags) && shown(profile.binding.rvGifts) && shown(profile.binding.rvRank));
        RecyclerView tags = profile.binding.rvTags;
        tags.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        tags.layout(0, 0, 480, 400);
        Rect inset = new Rect();
        tags.getDecoratedBoundsWithMargins(tags.getChildAt(0), inset);
        assertEquals(2 + " " + tags.getPaddingTop(), tags.getChildCount() + " " + inset.top);
        assertEquals(0, profile.photoAdapter.getSelectedPosition());
        profile.photoAdapter.getOnItemClickListener().onItemClick(profile.photoAdapter, profile.binding.rvPhotos, 1);
        started(profile, VipActivity.class);
    }

    @Test
    public void vipMembersSeeSharpPhotosAndPlayTheVideos() throws Exception {
        ItInfoActivity profile = bobsProfile(b -> {
            amy.vipUntil = System.currentTimeMillis() + 86_400_000L;
            for (int i = 1; i <= 2; i++) {
                b.images.add(new MyImageRe(String.valueOf(i), "http://127.0.0.1/p" + i, "http://127.0.0.1/p" + i, false));
                server.addVideo(b.id(), "http://127.0.0.1/v" + i, "http://127.0.0.1/c" + i);
            }
        });
        waitFor(() -> profile.photoAdapter.getSelectedPosition() == 1 && profile.videoAdapter.getMode() == 1
                && profile.videoAdapter.getData().size() == 2);
        profile.photoAdapter.getOnItemClickListener().onItemClick(profile.photoAdapter, profile.binding.rvPhotos, 1);
        Intent photos = started(profile, ScanImageActivity.class);
        assertEquals("[http://127.0.0.1/p1, http://127.0.0.1/p2] 1",
                photos.getStringArrayListExtra(ScanImageActivity.EXTRA_IMAGES) + " " + photos.getIntExtra(ScanImageActivity.EXTRA_POSITION, -1));
        profile.videoAdapter.getOnItemClickListener().onItemClick(profile.videoAdapter, profile.binding.rvVideos, 1);
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, started(profile, VideoPlayActivity.class)).setup().get();
        assertEquals(2, player.adapter.getData().size());
    }

    @Test
    public void sayHiFollowAndBlockFromTheProfile() throws Exception {
        ItInfoActivity profile = bobsProfile(b -> { });
        profile.binding.ivGift.performClick();
        assertTrue(shown(profile.binding.giftMask) && shown(profile.giftPanel.binding.rootLayout));
        profile.binding.btnHi.performClick();
        waitFor(() -> amy.greeted.contains(bob.id()) && shown(profile.binding.btnChat) && !shown(profile.binding.btnHi));
        profile.binding.tvFollow.performClick();
        waitFor(() -> amy.following.contains(bob.id()) && "Unfollow".equals(profile.binding.tvFollow.getText().toString()));
        profile.binding.tvFollow.performClick();
        waitFor(() -> amy.following.isEmpty() && "Follow".equals(profile.binding.tvFollow.getText().toString()));
        profile.binding.tvBlock.performClick();
        waitFor(() -> amy.blocked.contains(bob.id()) && profile.isFinishing());
    }

    @Test
    public void aCallFromTheProfileNeedsVipAndDiamonds() throws Exception {
        ItInfoActivity profile = bobsProfile(b -> { });
        profile.binding.tvVideoPrice.performClick();
        started(profile, VipActivity.class);
        amy.vipUntil = System.currentTimeMillis() + 86_400_000L;
        profile.binding.tvVoicePrice.performClick();
        View[] confirm = new View[1];
        waitFor(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            confirm[0] = popup != null && popup.isShowing() ? popup.getContentView().findViewById(R.id.tv_confirm) : null;
            return confirm[0] != null;
        });
        confirm[0].performClick();
        started(profile, DiamondActivity.class);
        amy.stone = 100;
        profile.binding.tvVoicePrice.performClick();
        Intent call = started(profile, RtcAudioCallActivity.class);
        assertEquals(bob.id(), ((UserBean) call.getSerializableExtra("userBean")).userStringId);
    }

    @Test
    public void aReportNeedsAReasonAndReachesTheBackend() throws Exception {
        ItInfoActivity profile = bobsProfile(b -> { });
        profile.binding.tvReport.performClick();
        ReportActivity report = open(profile, ReportActivity.class);
        assertEquals(bob.id() + " " + ItInfoActivity.REPORT_SOURCE, report.userStringId + " " + report.position);
        report.findViewById(R.id.tv_report_submit).performClick();
        assertEquals(report.getString(R.string.report_pick_reason), toast());
        childClick(report.reportAdapter, 1, R.id.tv_title);
        report.contentView.setText("rude");
        report.findViewById(R.id.tv_report_submit).performClick();
        waitFor(() -> server.reports().size() == 1 && report.isFinishing());
        BackendServer.Report sent = server.reports().get(0);
        String reason = report.getResources().getStringArray(R.array.report_reasons)[1];
        assertEquals(bob.id() + " " + reason + " rude 1", sent.userStringId + " " + sent.reason + " " + sent.content + " " + sent.source);
    }

    @Test
    public void aRatingNeedsAScoreAndATagAndTakesAtMostThreeTags() throws Exception {
        home();
        RateActivity rate = Robolectric.buildActivity(RateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RateActivity.class).putExtra(RateActivity.EXTRA_USER, bob.user)).setup().get();
        waitFor(() -> rate.tagAdapter.getData().size() == 4);
        View submit = rate.findViewById(R.id.tv_rate_submit);
        submit.performClick();
        assertEquals(rate.getString(R.string.select_rate_score), toast());
        float x = rate.ratingBar.getWidth() * 0.7f;
        rate.ratingBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, 1, 0));
        submit.performClick();
        assertEquals(rate.getString(R.string.select_rate_label), toast());
        for (int i = 0; i < 4; i++) {
            childClick(rate.tagAdapter, i, R.id.tv_title);
        }
        assertEquals(rate.getString(R.string.choose_three), toast());
        submit.performClick();
        waitFor(() -> server.ratings().size() == 1 && rate.isFinishing());
        BackendServer.Rating sent = server.ratings().get(0);
        assertEquals(bob.id() + " 4 [1, 2, 3]", sent.userStringId + " " + sent.rating + " " + sent.tagIds);
    }

    @Test
    public void theFollowListsShowFriendsFollowingAndFansSearchAndUnfollow() throws Exception {
        MainActivity home = home();
        BackendServer.Account cid = server.addAccount("cid", "secret", "Cid");
        BackendServer.Account dan = server.addAccount("dan", "secret", "Dan");
        amy.following.addAll(Arrays.asList(bob.id(), cid.id()));
        bob.following.add(amy.id());
        dan.following.add(amy.id());
        OwnFragment own = own(home);
        own.binding.followingCountText.performClick();
        assertEquals(1, open(home, FollowActivity.class).binding.viewPager.getCurrentItem());
        own.binding.fansCountText.performClick();
        assertEquals(2, open(home, FollowActivity.class).binding.viewPager.getCurrentItem());
        own.binding.friendCountText.performClick();
        FollowActivity follow = open(home, FollowActivity.class);
        assertEquals(0, follow.binding.viewPager.getCurrentItem());
        FollowFragment friends = (FollowFragment) follow.fragments.get(0);
        FollowFragment following = (FollowFragment) follow.fragments.get(1);
        FollowFragment fans = (FollowFragment) follow.fragments.get(2);
        waitFor(() -> names(friends.adapter).equals(Arrays.asList("Bob")) && names(following.adapter).equals(Arrays.asList("Bob", "Cid"))
                && names(fans.adapter).equals(Arrays.asList("Bob", "Dan")),
                () -> names(friends.adapter) + " " + names(following.adapter) + " " + names(fans.adapter));
        following.binding.etSearch.setText("ci");
        waitFor(() -> names(following.adapter).equals(Arrays.asList("Cid")));
        childClick(following.adapter, 0, R.id.tv_un_follow);
        waitFor(() -> amy.following.equals(new java.util.LinkedHashSet<>(Arrays.asList(bob.id())))
                && !((UserBean) following.adapter.getData().get(0)).followed);
    }

    @Test
    public void visitorsAreCountedForMembersAndListedForVip() throws Exception {
        MainActivity home = home();
        BackendServer.Account cid = server.addAccount("cid", "secret", "Cid");
        amy.visitors.addAll(Arrays.asList(cid.id(), bob.id()));
        OwnFragment own = own(home);
        View entry = own.getView().findViewById(R.id.ll_visitors);
        entry.performClick();
        VisitorsActivity visitors = open(home, VisitorsActivity.class);
        waitFor(() -> visitors.countView.getText().toString().contains("2") && shown(visitors.contentView));
        visitors.findViewById(R.id.tv_unlock).performClick();
        started(visitors, VipActivity.class);

        amy.vipUntil = System.currentTimeMillis() + 86_400_000L;
        entry.performClick();
        RecentVisitorsActivity recent = open(home, RecentVisitorsActivity.class);
        waitFor(() -> names(recent.adapter).equals(Arrays.asList("Cid", "Bob")));
        recent.adapter.getOnItemClickListener().onItemClick(recent.adapter, recent.listView, 1);
        assertEquals(bob.id(), started(recent, ItInfoActivity.class).getStringExtra(ItInfoActivity.EXTRA_ID));
    }

    @Test
    public void myPresentListsTheGiftsReceivedAndSent() throws Exception {
        MainActivity home = home();
        server.addGiftRecord(bob, amy, "1");
        server.addGiftRecord(bob, amy, "1");
        server.addGiftRecord(bob, amy, "3");
        server.addGiftRecord(amy, bob, "3");
        own(home).getView().findViewById(R.id.tv_gift).performClick();
        MyPresentActivity present = open(home, MyPresentActivity.class);
        waitFor(() -> present.receivedAdapter.getData().size() == 2 && present.sentAdapter.getData().size() == 1);
        assertEquals(2, ((GiftDetail) present.receivedAdapter.getData().get(0)).giftNumber);
    }

    @Test
    public void teamMessagesLoadAndAPullReloads() throws Exception {
        MainActivity home = home();
        for (String title : new String[]{"Welcome", "News"}) {
            TeamBean message = new TeamBean();
            message.title = title;
            message.content = title + "!";
            server.addTeamMessage(message);
        }
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.menu_msg);
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.tv_team_message).performClick(); // the Messages tab's team entry
        TeamMessageActivity team = open(home, TeamMessageActivity.class);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return team.adapter.getData().size() == 2;
        });
        TeamBean third = new TeamBean();
        third.title = "More";
        third.content = "More!";
        server.addTeamMessage(third);
        team.refreshLayout.autoRefresh();
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return team.adapter.getData().size() == 3 && !shown(team.emptyView);
        });
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void theUserCacheServesAUserFetchedBeforeByImId() throws Exception {
        home();
        CallSignaling cache = CallSignaling.MessageApi.instance;
        cache.users.clear();
        List<List<UserBean>> got = new ArrayList<>();
        CallSignaling.UserDataCallback callback = new CallSignaling.UserDataCallback() {
            @Override
            public void onFetchFailed() {
            }

            @Override
            public void onUsersFetched(List<UserBean> users) {
                got.add(users);
            }
        };
        String path = "/WGmq9Vu1s_lCuLgGgjWEEw==/d-qEXkxxHjOeIqyZBM5nYef1N7o7B9k7LeXshk8cShg=";
        cache.getUsers("test", Arrays.asList(bob.user.imId), callback);
        waitFor(() -> got.size() == 1);
        int asked = server.received(path).size();
        assertTrue(asked > 0);
        cache.getUsers("test", Arrays.asList(bob.user.imId), callback);
        assertEquals(2, got.size());
        assertEquals("Bob", got.get(1).get(0).nickname);
        assertEquals(asked, server.received(path).size());
    }
}
