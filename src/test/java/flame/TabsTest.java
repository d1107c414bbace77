package flame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import app.chat.input.RecentContactsFragment;

import com.lannelio.flame.R;
import com.lannelio.flame.ui.follow.FollowActivity;
import com.lannelio.flame.ui.login.BaseLoginViewModel;
import com.lannelio.flame.ui.main.CallFragment;
import com.lannelio.flame.ui.main.MainActivity;
import com.lannelio.flame.ui.main.OwnFragment;
import com.lannelio.flame.ui.main.UploadPhotoActivity;
import com.lannelio.flame.ui.userinfo.UploadAvatarActivity;
import com.lannelio.flame.ui.vip.VipActivity;
import com.lannelio.flame.ui.welcome.WelcomeActivity;
import com.lannelio.woochat.chat.atcholder.AnswerCustomMsgAttachment;
import com.lannelio.woochat.chat.atcholder.CustomMsgSendGiftAttachment;
import com.lannelio.woochat.chat.atcholder.CustomNERTCMsgAttachment;
import com.lannelio.woodata.event.PromptBindPhoneEvent;
import com.lannelio.woodata.entities.response.MyImageRe;
import com.lannelio.wooui.ui.ScanImageActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.server.ImServer;
import com.youth.banner.Banner;

import backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import start.StartApp;
import tracking.ClickSourceTracker;

/** The Messages tab (conversations, VIP header, delete) and the Me tab (profile, menu, prompts, photos, avatar). */
public class TabsTest extends AppTest {
    private BackendServer.Account amy;
    private BackendServer.Account bob;
    private MainActivity screen;
    private ActivityController<MainActivity> home;

    @Before
    public void accounts() {
        ImServer.reset();
        amy = server.addAccount("amy", "secret", "Amy");
        bob = server.addAccount("bob", "secret", "Bob");
    }

    @After
    public void settle() throws Exception {
        letAnswersArrive();
        // The home screen goes, so its lists stop observing the IM stand-in, which outlives the test.
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Logs in from storage, launches and shows the tab; returns its fragment. */
    private Fragment tab(int menuId) throws Exception {
        BaseLoginViewModel.saveLoginState(server.signIn(amy), amy.imToken, amy.user, true, false);
        // As StartApp.launch does, keeping the home screen's controller to end it after the test.
        Intent next = shadowOf(Robolectric.buildActivity(WelcomeActivity.class).setup().get()).getNextStartedActivity();
        home = Robolectric.buildActivity(MainActivity.class, next).setup();
        screen = home.get();
        ShadowLooper.idleMainLooper();
        waitFor(() -> screen.binding.bottomNav.getMenu().findItem(R.id.menu_match) != null);
        screen.findViewById(menuId).performClick();
        ShadowLooper.idleMainLooper();
        return screen.fragments.get(((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** Clicks view and returns the screen it opened (waiting for an answer from the backend if needed). */
    private static Intent opened(View view) throws Exception {
        while (app().getNextStartedActivity() != null) {
            // drop earlier starts
        }
        view.performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = app().getNextStartedActivity()) != null);
        return next[0];
    }

    private static String target(Intent intent) {
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    private void send(BackendServer.Account from, IMMessage message) {
        ImServer.loginAs(from.user.imId).getService(MsgService.class).sendMessage(message, false);
    }

    private static RecentContactsFragment conversations(Fragment calls) {
        return (RecentContactsFragment) calls.getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Lays the list out tall enough for every row to show. */
    private static RecyclerView tall(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 4000);
        return rows;
    }

    private static List<String> popupTexts() {
        PopupWindow popup = app().getLatestPopupWindow();
        return popup != null && popup.isShowing() ? StartApp.texts(popup.getContentView()) : new ArrayList<>();
    }

    // ---- Messages tab ----

    @Test
    public void conversationsShowTheirPreviewsAndOpenTheChat() throws Exception {
        BackendServer.Account carl = server.addAccount("carl", "secret", "Carl");
        BackendServer.Account dan = server.addAccount("dan", "secret", "Dan");
        BackendServer.Account eve = server.addAccount("eve", "secret", "Eve");
        String me = amy.user.imId;
        send(bob, MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "hello amy"));
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        send(carl, MessageBuilder.createImageMessage(me, SessionTypeEnum.P2P, photo, "photo.jpg"));
        send(dan, MessageBuilder.createCustomMessage(me, SessionTypeEnum.P2P, new CustomMsgSendGiftAttachment(
                "http://pic/rose.png", "Rose", 1L, 10, "", 0L, "", "", "")));
        IMMessage empty = MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "");
        empty.setRemoteExtension(Collections.<String, Object>singletonMap("content", "said from afar"));
        send(eve, empty);
        send(server.addAccount("fay", "secret", "Fay"), MessageBuilder.createCustomMessage(me, SessionTypeEnum.P2P,
                new AnswerCustomMsgAttachment("I like hiking", "1")));
        send(server.addAccount("gus", "secret", "Gus"), MessageBuilder.createCustomMessage(me, SessionTypeEnum.P2P,
                new CustomNERTCMsgAttachment()));

        Fragment calls = tab(R.id.menu_msg);
        assertEquals(CallFragment.class, calls.getClass());
        RecentContactsFragment list = conversations(calls);
        waitFor(() -> list.contacts.size() == 6);
        RecyclerView rows = tall(list.getView().findViewById(R.id.recyclerView));
        List<String> shown = StartApp.texts(rows);
        for (String text : new String[]{"Bob", "hello amy", "Carl", screen.getString(R.string.picture_message),
                "Dan", screen.getString(R.string.gift_message), "Eve", "said from afar", "Fay", "I like hiking",
                "Gus", screen.getString(R.string.video_chat)}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // a message arriving while the list shows replaces its conversation's row
        send(bob, MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "and again"));
        waitFor(() -> StartApp.texts(tall(rows)).contains("and again") && list.contacts.size() == 6);
        int bobRow = 0;
        while (!list.adapter.getItem(bobRow).userBean.nickname.equals("Bob")) {
            bobRow++;
        }
        Intent chat = opened(rows.getLayoutManager().findViewByPosition(bobRow));
        assertEquals("com.lannelio.woochat.chat.activitys.P2PMessageActivity", target(chat));
        assertEquals(bob.user.imId, chat.getStringExtra("account"));
    }

    @Test
    public void aLongPressDeletesTheConversationOnlyWhenConfirmed() throws Exception {
        send(bob, MessageBuilder.createTextMessage(amy.user.imId, SessionTypeEnum.P2P, "hi"));
        RecentContactsFragment list = conversations(tab(R.id.menu_msg));
        waitFor(() -> list.contacts.size() == 1);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);

        rows.getLayoutManager().findViewByPosition(0).performLongClick();
        assertTrue(popupTexts().contains(screen.getString(R.string.delete_conversation)));
        app().getLatestPopupWindow().getContentView().findViewById(R.id.tv_cancel).performClick();
        assertEquals(1, list.contacts.size());

        rows.getLayoutManager().findViewByPosition(0).performLongClick();
        app().getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> list.contacts.isEmpty() && shown(list.getView().findViewById(R.id.tv_empty)));
        assertNull(NIMClient.getService(MsgService.class).queryRecentContact(bob.user.imId, SessionTypeEnum.P2P));
    }

    @Test
    public void aVipMemberSeesWhoGreetedThemWithMessageAndCallButtons() throws Exception {
        amy.vipUntil = System.currentTimeMillis() + 86_400_000L;
        bob.greeted.add(amy.id());
        bob.user.online = true;
        Fragment calls = tab(R.id.menu_msg);
        View header = calls.getView();
        Banner<?, ?> users = header.findViewById(R.id.banner_user);
        waitFor(() -> shown(header.findViewById(R.id.ll_user_list)) && users.getAdapter() != null
                && users.getAdapter().getRealCount() == 1);
        assertFalse(shown(header.findViewById(R.id.ll_banner)));
        assertEquals("{\"pageNum\":1,\"pageSize\":50}",
                server.received("/WGmq9Vu1s_lCuLgGgjWEEw==/RFPsprYDlGiAb9d3mlBPTMzGG3dj4y6WYoJkguFkkNE=").get(0).json.toString());
        ShadowLooper.idleMainLooper();
        assertTrue(texts(screen).contains("Bob"));
        View pageRoot = bannerPage(users, R.id.iv_msg);
        Intent profile = opened(pageRoot.findViewById(R.id.iv_msg));
        assertEquals("com.lannelio.flame.itInfo", profile.getAction());
        assertEquals(bob.id(), profile.getStringExtra("idStr"));
        // a member without diamonds is sent to the diamond page
        assertEquals("com.lannelio.flame.diamondrecharge", opened(pageRoot.findViewById(R.id.fl_video)).getAction());
    }

    /** The shown page of banner that holds the view with id. */
    private static View bannerPage(Banner<?, ?> banner, int id) {
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).findViewById(id) != null) {
                return pages.getChildAt(i);
            }
        }
        throw new AssertionError("no banner page");
    }

    @Test
    public void othersSeeTheVipPerksBannerOpeningVipAndAFailedLookupHidesBoth() throws Exception {
        Fragment calls = tab(R.id.menu_msg);
        View header = calls.getView();
        Banner<?, ?> perks = header.findViewById(R.id.banner_vip);
        waitFor(() -> shown(header.findViewById(R.id.ll_banner)) && perks.getAdapter() != null
                && perks.getAdapter().getRealCount() == 2);
        assertFalse(shown(header.findViewById(R.id.ll_user_list)));
        ShadowLooper.idleMainLooper();
        assertTrue(texts(screen).contains("Chat without limits"));
        ClickSourceTracker.Holder.INSTANCE.clickSource = null;
        while (app().getNextStartedActivity() != null) {
            // drop earlier starts
        }
        bannerPage(perks, R.id.tv_title).performClick();
        assertEquals(VipActivity.ACTION, app().getNextStartedActivity().getAction());
        assertEquals("chat_list_top", ClickSourceTracker.Holder.INSTANCE.clickSource);

        server.failPath("/x3L6n_NEc4iuPsPGQilT1g==/HqE74sw1Jeh_Ydb7AUJRO50MWssGNcYaZ0WCluhpg1I=", BackendServer.FAIL);
        calls.onResume(); // the header asks for the VIP state again (only this fragment: the failure is once)
        waitFor(() -> !shown(header.findViewById(R.id.ll_banner)) && !shown(header.findViewById(R.id.ll_user_list)));
    }

    // ---- Me tab ----

    @Test
    public void theMeTabShowsTheProfile() throws Exception {
        amy.stone = 120;
        amy.vipUntil = System.currentTimeMillis() + 86_400_000L;
        amy.following.add(bob.id());
        bob.following.add(amy.id());
        send(bob, MessageBuilder.createTextMessage(amy.user.imId, SessionTypeEnum.P2P, "hi"));
        Fragment own = tab(R.id.menu_own);
        assertEquals(OwnFragment.class, own.getClass());
        View root = own.getView();
        waitFor(() -> "120".equals(text(root, R.id.tv_diamond_count)) && shown(root.findViewById(R.id.ll_vip_expire))
                && "1".equals(text(root, R.id.tv_fans_count)) && shown(root.findViewById(R.id.v_unread_dot))
                && ((ImageView) root.findViewById(R.id.iv_level)).getDrawable() != null);
        assertEquals("Amy", text(root, R.id.tv_nickname));
        assertTrue(shown(root.findViewById(R.id.iv_vip_tag)));
        assertEquals("1", text(root, R.id.tv_friend_count));
        assertEquals("1", text(root, R.id.tv_following_count));
        assertFalse(text(root, R.id.tv_vip_expire_time).isEmpty());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theMeMenuOpensItsScreens() throws Exception {
        View root = tab(R.id.menu_own).getView();
        assertEquals("com.lannelio.flame.ui.vip.VisitorsActivity", target(opened(root.findViewById(R.id.ll_visitors))));
        int[][] follows = {{R.id.tv_friend_count, 0}, {R.id.tv_following_count, 1}, {R.id.tv_fans_count, 2}};
        for (int[] follow : follows) {
            Intent intent = opened(root.findViewById(follow[0]));
            assertEquals(FollowActivity.class.getName(), target(intent));
            assertEquals(follow[1], intent.getIntExtra(FollowActivity.EXTRA_CURR_TAB, -1));
        }
        assertEquals("com.lannelio.flame.ui.setting.EditInfoActivity", target(opened(root.findViewById(R.id.tv_edit_info))));
        assertEquals("com.lannelio.flame.diamondrecharge", target(opened((View) root.findViewById(R.id.tv_diamond_count).getParent())));
        assertEquals("com.lannelio.flame.ui.setting.SettingActivity", target(opened(root.findViewById(R.id.tv_setting))));
        assertEquals(UploadAvatarActivity.class.getName(), target(opened(root.findViewById(R.id.iv_avatar))));
        assertEquals(UploadPhotoActivity.class.getName(), target(opened(root.findViewById(R.id.tv_photos))));
        assertEquals("com.lannelio.flame.ui.setting.SystemMsgActivity", target(opened(root.findViewById(R.id.tv_system_msg))));
        assertEquals("com.lannelio.flame.ui.setting.MyLevelActivity", target(opened(root.findViewById(R.id.tv_my_level))));
        assertEquals(VipActivity.ACTION, target(opened(root.findViewById(R.id.tv_vip))));
        assertEquals("com.lannelio.flame.ui.owngift.MyPresentActivity", target(opened(root.findViewById(R.id.tv_gift))));
        root.findViewById(R.id.tv_msg).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(CallFragment.class, screen.fragments.get(((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem()).getClass());
        // visitors are VIP-gated: a member sees the recent visitors
        amy.vipUntil = System.currentTimeMillis() + 86_400_000L;
        assertEquals("com.lannelio.flame.ui.vip.RecentVisitorsActivity", target(opened(root.findViewById(R.id.ll_visitors))));
    }

    @Test
    public void withNoDiamondsTheShownDiamondsRowOpensTheDiamondStore() throws Exception {
        View root = tab(R.id.menu_own).getView();
        View count = root.findViewById(R.id.tv_diamond_count);
        waitFor(() -> !shown(count));
        View row = (View) count.getParent();
        assertTrue(shown(row));
        assertEquals("com.lannelio.flame.diamondrecharge", target(opened(row)));
    }

    @Test
    public void aPaidOrderPromptsToBindAPhoneWithAnSmsCode() throws Exception {
        server.addCountry("IN", "India", "+91");
        tab(R.id.menu_own);
        EventBus.getDefault().post(new PromptBindPhoneEvent());
        ShadowLooper.idleMainLooper();
        PopupWindow popup = app().getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View page = popup.getContentView();
        EditText phone = page.findViewById(R.id.et_phone);
        View send = page.findViewById(R.id.tv_send_code);
        phone.setText("987");
        assertFalse(send.isEnabled());
        phone.setText("98765");
        assertTrue(send.isEnabled());
        send.performClick();
        waitFor(() -> server.phoneCode("+91 98765") != null && !send.isEnabled());
        ((EditText) page.findViewById(R.id.et_code)).setText("0000000");
        page.findViewById(R.id.tv_bind).performClick();
        waitFor(() -> screen.getString(R.string.incorrect_verification_code).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) page.findViewById(R.id.et_code)).setText(server.phoneCode("+91 98765"));
        page.findViewById(R.id.tv_bind).performClick();
        waitFor(() -> !popup.isShowing());
        assertEquals("+91 98765", amy.phone);
    }

    @Test
    public void aUserWithoutAvatarIsAskedToUploadOne() throws Exception {
        server.setSwitch("avatarPrompt", true);
        amy.user.icon = "";
        tab(R.id.menu_own);
        waitFor(() -> popupTexts().size() > 0 && app().getLatestPopupWindow().getContentView().findViewById(R.id.tv_commit) != null);
        assertEquals(UploadAvatarActivity.class.getName(),
                target(opened(app().getLatestPopupWindow().getContentView().findViewById(R.id.tv_commit))));
    }

    // ---- Photo wall and avatar ----

    /** Opens the gallery with opener and hands the picker's result over as the library does. */
    private static void pick(View opener, File file) throws Exception {
        // The library ignores an open within 600 ms of the last one; its clock restarts for every test.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
        opener.performClick();
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
    }

    private <T extends Activity> T open(int menuView, Class<T> type) throws Exception {
        Intent intent = opened(tab(R.id.menu_own).getView().findViewById(menuView));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void thePhotoWallUploadsAPickedPhotoAndShowsPhotosFullScreen() throws Exception {
        File photo = File.createTempFile("wall", ".jpg");
        Files.write(photo.toPath(), new byte[]{7, 7, 7});
        UploadPhotoActivity wall = open(R.id.tv_photos, UploadPhotoActivity.class);
        waitFor(() -> wall.photoAdapter.getData().size() == 1);
        assertTrue(((MyImageRe) wall.photoAdapter.getItem(0)).isAddPhoto);
        RecyclerView grid = wall.findViewById(R.id.rv_photos);
        pick(grid.getLayoutManager().findViewByPosition(0), photo);
        waitFor(() -> wall.photoAdapter.getData().size() == 2);
        assertEquals(3, server.received("/WGmq9Vu1s_lCuLgGgjWEEw==/8_4gb5yaBRWx_WdZ3-3D2ICSxIlKPvWnYEv7yxOsPjQ=").get(0).files.get("image").length);
        ShadowLooper.idleMainLooper();
        Intent full = opened(grid.getLayoutManager().findViewByPosition(1));
        assertEquals(wall.photos.get(0).imageUrl, full.getStringArrayListExtra("images").get(0));
        assertEquals(0, full.getIntExtra("position", -1));
        ScanImageActivity viewer = Robolectric.buildActivity(ScanImageActivity.class, full).setup().get();
        assertEquals(1, ((ViewPager2) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0)).getAdapter().getItemCount());
    }

    @Test
    public void aFailedUploadLeavesTheWallAndAFailedLoadShowsRetry() throws Exception {
        File photo = File.createTempFile("wall", ".jpg");
        server.failPath("/user/myImages", BackendServer.FAIL);
        UploadPhotoActivity wall = open(R.id.tv_photos, UploadPhotoActivity.class);
        View retry = wall.findViewById(R.id.ll_network_error);
        waitFor(() -> shown(retry) && !shown(wall.findViewById(R.id.rv_photos)));
        retry.performClick();
        waitFor(() -> !shown(retry) && wall.photoAdapter.getData().size() == 1);

        server.failPath("/WGmq9Vu1s_lCuLgGgjWEEw==/8_4gb5yaBRWx_WdZ3-3D2ICSxIlKPvWnYEv7yxOsPjQ=", BackendServer.FAIL);
        ShadowToast.reset();
        pick(((RecyclerView) wall.findViewById(R.id.rv_photos)).getLayoutManager().findViewByPosition(0), photo);
        waitFor(() -> screen.getString(R.string.network_is_not_available).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(wall.findViewById(R.id.rv_photos)));
        assertTrue(amy.images.isEmpty());
    }

    @Test
    public void theAvatarScreenUploadsThePickedPicture() throws Exception {
        File picture = File.createTempFile("face", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2});
        UploadAvatarActivity avatar = open(R.id.iv_avatar, UploadAvatarActivity.class);
        pick(avatar.findViewById(R.id.iv_avatar), picture);
        waitFor(() -> String.valueOf(amy.user.icon).startsWith(server.host));
        assertEquals(2, server.received("/ZWxq5y2wpxJ9o-oFs-kiwg==/FYy-hSGaThtx5pFzHtnxJAZYuSrjYxOcnYepCOcSx7o=").get(0).files.get("icon").length);
    }
}
