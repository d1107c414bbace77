package flame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lannelio.flame.R;
import com.lannelio.flame.ui.login.BaseLoginViewModel;
import com.lannelio.flame.ui.welcome.WelcomeActivity;
import com.lannelio.woochat.agora.activities.RtcVideoCallActivity;
import com.lannelio.woochat.chat.activitys.P2PMessageActivity;
import com.lannelio.woochat.chat.activitys.P2PMoreActivity;
import com.lannelio.woochat.chat.activitys.VideoMsgActivity;
import com.lannelio.woochat.chat.activitys.WomanLocationActivity;
import com.lannelio.woochat.chat.atcholder.AnswerCustomMsgAttachment;
import com.lannelio.woochat.chat.atcholder.CustomAskForGiftAttachment;
import com.lannelio.woochat.chat.atcholder.CustomAttachParser;
import com.lannelio.woochat.chat.atcholder.CustomConsumePriPhotoAttachment;
import com.lannelio.woochat.chat.atcholder.CustomMsgQuestionAttachment;
import com.lannelio.woochat.chat.atcholder.CustomMsgSendGiftAttachment;
import com.lannelio.woochat.chat.atcholder.CustomMsgStrategyPictureAttachment;
import com.lannelio.woochat.chat.atcholder.viewholder.MsgViewHolderAskForGift;
import com.lannelio.woochat.chat.atcholder.viewholder.MsgViewHolderLocation;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.response.GetPrivateImageConfigRsp;
import com.lannelio.woodata.event.PayFinishEvent;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.server.ImClient;
import com.netease.nimlib.server.ImServer;

import app.chat.AudioMessagePlayer;
import app.chat.MessageNotifier;
import app.chat.PrivateImageConfigCallback;
import app.chat.input.ChatFragmentHolder;
import app.chat.input.MessageListPanelEx;
import app.support.CallSignaling;
import backend.BackendServer;
import call.CallState;
import translate.TranslateServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one-to-one chat between Amy (the app, started from its launcher) and Bob (a second client of the IM
 * stand-in). The chat screen animates without end (ringing call icon, turning gift light), so the frames
 * run only as the clock is moved on.
 */
public class ChatTest extends AppTest {
    private static final String VIP = "com.lannelio.flame.vip";
    private static final String RECHARGE = "com.lannelio.flame.diamondrecharge";
    private BackendServer.Account amy;
    private BackendServer.Account bob;
    private ImClient bobIm;
    private final List<IMMessage> toBob = new CopyOnWriteArrayList<>();
    private ActivityController<? extends Activity> home;
    private ActivityController<P2PMessageActivity> chatScreen;
    private TranslateServer translator;

    @Before
    public void accounts() throws Exception {
        translator = TranslateServer.start();
        ShadowChoreographer.setPaused(true);
        ImServer.reset();
        // Process-wide: the notifier's screen count and 15 s window, the user cache (ids repeat per backend).
        MessageNotifier notifier = MessageNotifier.InstanceHolder.instance;
        notifier.setStartedActivityCount(0);
        notifier.setInBackground(true);
        notifier.setLastNotifyTime(0);
        CallSignaling.MessageApi.instance.users.clear();
        amy = server.addAccount("amy", "secret", "Amy");
        bob = server.addAccount("bob", "secret", "Bob");
        bob.user.online = true;
        bobIm = ImServer.loginAs(bob.user.imId);
        bobIm.getService(MsgServiceObserve.class).observeReceiveMessage(toBob::addAll, true);
    }

    /** The screens are closed, so that their IM observers (process-wide) hear no later test. */
    @After
    public void close() throws Exception {
        for (ActivityController<?> screen : new ActivityController<?>[]{chatScreen, home}) {
            for (Runnable step : screen == null ? new Runnable[0] : new Runnable[]{screen::pause, screen::stop, screen::destroy}) {
                try {
                    step.run();
                } catch (RuntimeException testTookItPastThisStep) {
                    // nothing to undo
                }
            }
        }
        translator.stop();
    }

    /** Runs the main looper for ms of clock time. */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper with the clock moving on until the condition holds. */
    private static void until(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < end) {
            idle(20);
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met in 10 s");
    }

    /** The program's start from a stored login, keeping the home screen's controller. */
    private Activity startHome() throws Exception {
        BaseLoginViewModel.saveLoginState(server.signIn(amy), amy.imToken, amy.user, true, false);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        welcome.pause().stop().destroy();
        home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        idle(100);
        return home.get();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Home, then the chat button on Bob's card in the popular list. */
    private P2PMessageActivity openChat() throws Exception {
        Activity screen = startHome();
        RecyclerView list = screen.findViewById(R.id.rv_popular);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        until(() -> adapter.getData().size() > 0);
        int position = adapter.getHeaderLayoutCount();
        while (!"Bob".equals(((UserBean) adapter.getData().get(position - adapter.getHeaderLayoutCount())).nickname)) {
            position++;
        }
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_blue_chat_with_somebody).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        chatScreen = Robolectric.buildActivity(P2PMessageActivity.class, intent).setup();
        P2PMessageActivity chat = chatScreen.get();
        until(() -> panel(chat).adapter != null);
        return chat;
    }

    private static MessageListPanelEx panel(P2PMessageActivity chat) {
        return chat.getMessageFragment().getMessageListPanel();
    }

    /** The row of the message list at index, laid out. */
    private static View row(P2PMessageActivity chat, int index) {
        RecyclerView list = chat.findViewById(R.id.msgList);
        layout(list);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    private static void type(P2PMessageActivity chat, String text) {
        EditText input = chat.findViewById(R.id.editTextMsg);
        input.requestFocus();
        input.setText(text);
        chat.findViewById(R.id.buttonSendMessage).performClick();
    }

    private IMMessage fromBob(IMMessage message) {
        bobIm.getService(MsgService.class).sendMessage(message, false);
        return message;
    }

    private IMMessage textFromBob(String text) {
        return fromBob(MessageBuilder.createTextMessage(amy.user.imId, SessionTypeEnum.P2P, text));
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void clearStarted() {
        while (nextStarted() != null) {
            continue;
        }
    }

    private static Intent awaitStarted() throws Exception {
        Intent[] started = new Intent[1];
        until(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    private static void grantRecording() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_VIDEO");
    }

    /** Taps item index of the page RecyclerView inside a pager (laid out first). */
    private static void tapInPager(ViewGroup pager, int index) throws Exception {
        until(() -> shown(pager) && pager.getChildCount() > 0);
        RecyclerView page = (RecyclerView) pager.getChildAt(0);
        layout(page);
        page.findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void textGoesBothWaysAndTheSendButtonIsDimWhileEmpty() throws Exception {
        P2PMessageActivity chat = openChat();
        TextView send = chat.findViewById(R.id.buttonSendMessage);
        EditText input = chat.findViewById(R.id.editTextMsg);
        input.requestFocus();
        input.setText("  ");
        assertFalse(send.isClickable());
        type(chat, "hello bob");
        until(() -> toBob.size() == 1);
        assertEquals("hello bob", toBob.get(0).getContent());
        assertEquals("", input.getText().toString());
        assertEquals(0.3f, send.getAlpha(), 0.01f);

        textFromBob("hi amy");
        until(() -> texts(chat).contains("hi amy") && texts(chat).contains("hello bob"));
        clearStarted();
        row(chat, 1).findViewById(R.id.iv_head_chat_left).performClick();
        Intent profile = nextStarted();
        assertEquals("com.lannelio.flame.itInfo", profile.getAction());
        assertEquals(bob.id(), profile.getStringExtra("idStr"));
        chat.findViewById(R.id.iv_more_chat).performClick();
        assertEquals(P2PMoreActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aSendBeyondTheFreeMessagesOpensVipAndIsResentAfterPaying() throws Exception {
        amy.freeMessages = 1;
        P2PMessageActivity chat = openChat();
        type(chat, "one");
        until(() -> toBob.size() == 1);
        clearStarted();
        type(chat, "two");
        until(() -> panel(chat).adapter.getData().size() == 2
                && panel(chat).adapter.getData().get(1).getStatus() == MsgStatusEnum.fail);
        assertEquals(VIP, nextStarted().getAction());
        assertEquals(1, toBob.size());

        amy.vipUntil = System.currentTimeMillis() + 86_400_000L;
        EventBus.getDefault().post(new PayFinishEvent());
        until(() -> shown(row(chat, 1).findViewById(R.id.msg_item_alert)));
        row(chat, 1).findViewById(R.id.msg_item_alert).performClick();
        until(() -> toBob.size() == 2);
        assertEquals("two", toBob.get(1).getContent());
        assertEquals(2, panel(chat).adapter.getData().size());
    }

    /** Bob is bound to the anchor Carl; the list gets what reaches Carl. */
    private List<IMMessage> bobBoundToAnchorCarl() {
        BackendServer.Account carl = server.addAccount("carl", "secret", "Carl");
        bob.boundAnchorImId = carl.user.imId;
        List<IMMessage> toCarl = new CopyOnWriteArrayList<>();
        ImServer.loginAs(carl.user.imId).getService(MsgServiceObserve.class).observeReceiveMessage(toCarl::addAll, true);
        return toCarl;
    }

    @Test
    public void toAPeerBoundToAnAnchorATextIsForwardedToTheAnchor() throws Exception {
        List<IMMessage> toCarl = bobBoundToAnchorCarl();
        P2PMessageActivity chat = openChat();
        type(chat, "for bob");
        until(() -> toCarl.size() == 1);
        assertEquals("for bob", toCarl.get(0).getContent());
        assertEquals(bob.user.imId, toCarl.get(0).getRemoteExtension().get("rAccId"));
        assertTrue(toBob.isEmpty());
    }

    @Test
    public void aTextWhoseAnchorLookupFailsIsShownFailedAndItsAlertSendsItToTheAnchor() throws Exception {
        List<IMMessage> toCarl = bobBoundToAnchorCarl();
        P2PMessageActivity chat = openChat();
        server.failPath("/WGmq9Vu1s_lCuLgGgjWEEw==/CYQl5kVDCM1lwScY69jHFQ==", BackendServer.FAIL);
        type(chat, "for bob");
        until(() -> panel(chat).adapter.getData().size() == 1
                && panel(chat).adapter.getData().get(0).getStatus() == MsgStatusEnum.fail
                && shown(row(chat, 0).findViewById(R.id.msg_item_alert)));
        assertTrue(toBob.isEmpty());
        assertTrue(toCarl.isEmpty());

        row(chat, 0).findViewById(R.id.msg_item_alert).performClick();
        until(() -> toCarl.size() == 1);
        assertEquals("for bob", toCarl.get(0).getContent());
        assertTrue(toBob.isEmpty());
    }

    @Test
    public void withNoFreeMessagesTheVipBarReplacesTheTextBarAndOpensTheVipStore() throws Exception {
        amy.freeMessages = 0;
        P2PMessageActivity chat = openChat();
        until(() -> shown(chat.findViewById(R.id.rl_noVip)));
        assertFalse(shown(chat.findViewById(R.id.msg_text_layout)));
        clearStarted();
        chat.findViewById(R.id.layout_novip).performClick();
        assertEquals(VIP, nextStarted().getAction());
    }

    @Test
    public void holdToTalkSendsVoiceThatPlaysSlidingOutCancelsAndACallBlocksIt() throws Exception {
        grantRecording();
        P2PMessageActivity chat = openChat();
        chat.findViewById(R.id.btnTextMsg).performClick();
        View record = chat.findViewById(R.id.audioRecord);
        until(() -> record.getWidth() > 0);
        assertFalse(shown(chat.findViewById(R.id.editTextMsg)));
        int[] at = new int[2];
        record.getLocationOnScreen(at);
        float x = at[0] + 5;
        float y = at[1] + 5;

        touch(record, MotionEvent.ACTION_DOWN, x, y);
        until(() -> shown(chat.findViewById(R.id.flPlayAudio)));
        idle(3000);
        touch(record, MotionEvent.ACTION_UP, x, y);
        until(() -> toBob.size() == 1);
        assertEquals(MsgTypeEnum.audio, toBob.get(0).getMsgType());
        assertTrue(((AudioAttachment) toBob.get(0).getAttachment()).getDuration() >= 3000);
        assertFalse(shown(chat.findViewById(R.id.flPlayAudio)));

        until(() -> panel(chat).adapter.getData().size() == 1);
        row(chat, 0).findViewById(R.id.msg_container_with_reply_tip).performClick();
        until(() -> AudioMessagePlayer.getInstance().state == 2);
        assertEquals(panel(chat).adapter.getData().get(0).getUuid(), AudioMessagePlayer.getInstance().currentMessage.getUuid());

        touch(record, MotionEvent.ACTION_DOWN, x, y);
        until(() -> shown(chat.findViewById(R.id.flPlayAudio)));
        touch(record, MotionEvent.ACTION_MOVE, x, y - 500);
        assertEquals(chat.getString(R.string.recording_cancel_tip), ((TextView) chat.findViewById(R.id.timer_tip)).getText().toString());
        idle(2000);
        touch(record, MotionEvent.ACTION_UP, x, y - 500);
        idle(1000);
        assertEquals(1, toBob.size());

        CallState.InstanceHolder.instance.answering = true;
        try {
            touch(record, MotionEvent.ACTION_DOWN, x, y);
            idle(1000);
            assertFalse(shown(chat.findViewById(R.id.flPlayAudio)));
            assertEquals(chat.getString(R.string.answer_ing), ShadowToast.getTextOfLatestToast());
        } finally {
            CallState.InstanceHolder.instance.answering = false;
        }
    }

    @Test
    public void aRecordingAtItsLimitAsksAndIsSentOnConfirm() throws Exception {
        grantRecording();
        int longest = kotlin.jvm.internal.ChatKit.options.maxDuration;
        kotlin.jvm.internal.ChatKit.options.maxDuration = 2;
        try {
            P2PMessageActivity chat = openChat();
            chat.findViewById(R.id.btnTextMsg).performClick();
            View record = chat.findViewById(R.id.audioRecord);
            until(() -> record.getWidth() > 0);
            touch(record, MotionEvent.ACTION_DOWN, 1, 1);
            idle(2500);
            android.widget.PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(ask.isShowing());
            assertFalse(shown(chat.findViewById(R.id.flPlayAudio)));
            ask.getContentView().findViewById(R.id.tv_confirm).performClick();
            until(() -> toBob.size() == 1);
            assertEquals(2000, ((AudioAttachment) toBob.get(0).getAttachment()).getDuration());
        } finally {
            kotlin.jvm.internal.ChatKit.options.maxDuration = longest;
        }
    }

    @Test
    public void theActionsSendAPictureFromTheGalleryAndPutAnEmojiInTheText() throws Exception {
        P2PMessageActivity chat = openChat();
        chat.findViewById(R.id.btnMoreFuntionInText).performClick();
        tapInPager(chat.findViewById(R.id.viewPager), 0);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture);
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(media)));
        until(() -> toBob.size() == 1);
        assertEquals(MsgTypeEnum.image, toBob.get(0).getMsgType());

        tapInPager(chat.findViewById(R.id.viewPager), 1);
        View picker = chat.findViewById(R.id.emoticon_picker_view);
        until(() -> shown(picker) && picker.findViewById(R.id.tv_emoji) != null);
        TextView emoji = picker.findViewById(R.id.tv_emoji);
        ((View) emoji.getParent()).performClick();
        assertEquals(emoji.getText().toString(), ((EditText) chat.findViewById(R.id.editTextMsg)).getText().toString());
    }

    @Test
    public void aGiftIsSentWithEnoughDiamondsAndTooFewOpenRecharge() throws Exception {
        amy.stone = 100;
        P2PMessageActivity chat = openChat();
        chat.findViewById(R.id.fl_gift_chat).performClick();
        TextView balance = chat.findViewById(R.id.tv_diamonds_num);
        until(() -> shown(chat.findViewById(R.id.layout_gift)) && "100".equals(balance.getText().toString()));
        ViewGroup gifts = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.banner)).getChildAt(0);
        tapInPager(gifts, 0);
        chat.findViewById(R.id.tv_send_gift).performClick();
        until(() -> toBob.size() == 1);
        CustomMsgSendGiftAttachment sent = (CustomMsgSendGiftAttachment) toBob.get(0).getAttachment();
        assertEquals("Rose", sent.getGiftName());
        assertEquals("90", balance.getText().toString());
        assertEquals(90, amy.stone);

        clearStarted();
        chat.findViewById(R.id.fl_gift_chat).performClick();
        tapInPager(gifts, 2);
        chat.findViewById(R.id.tv_send_gift).performClick();
        assertEquals(RECHARGE, awaitStarted().getAction());
        assertEquals(1, toBob.size());
    }

    /** Bob sends a private photo priced 30 and amy taps it; the chat's unlock dialog is open. */
    private P2PMessageActivity privatePhotoDialogOpen() throws Exception {
        long photoId = server.addPrivatePhoto(bob.id(), "http://pic/bob-private.png", 30);
        P2PMessageActivity chat = openChat();
        JsonObject data = new JsonObject();
        data.addProperty("image", "http://pic/bob-blurred.png");
        data.addProperty("priPhoto", true);
        data.addProperty("photoId", photoId);
        CustomMsgStrategyPictureAttachment photo = new CustomMsgStrategyPictureAttachment();
        photo.fromJson(data);
        fromBob(MessageBuilder.createCustomMessage(amy.user.imId, SessionTypeEnum.P2P, photo));
        until(() -> panel(chat).adapter.getData().size() == 1 && chat.getMessageFragment().getPrivateImageConfig() != null);
        assertTrue(shown(row(chat, 0).findViewById(R.id.iv_pri_photo_mask)));

        row(chat, 0).findViewById(R.id.msg_container_with_reply_tip).performClick();
        idle(100);
        return chat;
    }

    @Test
    public void aPrivatePhotoUnlocksForDiamonds() throws Exception {
        amy.stone = 100;
        P2PMessageActivity chat = privatePhotoDialogOpen();
        View confirm = chat.getMessageFragment().getPriPhotoDialog().getView().findViewById(R.id.tv_confirm);
        confirm.performClick();
        until(() -> amy.stone == 70 && toBob.size() == 1);
        assertTrue(toBob.get(0).getAttachment() instanceof CustomConsumePriPhotoAttachment);
        until(() -> !shown(row(chat, 0).findViewById(R.id.iv_pri_photo_mask)));
    }

    @Test
    public void aPrivatePhotoTipArrivingWhileItsDialogIsOpenReplacesTheDialogsTip() throws Exception {
        P2PMessageActivity chat = privatePhotoDialogOpen();
        View dialog = chat.getMessageFragment().getPriPhotoDialog().getView();
        String confirmLabel = ((TextView) dialog.findViewById(R.id.tv_confirm)).getText().toString();
        GetPrivateImageConfigRsp config = new GetPrivateImageConfigRsp();
        config.promptMsg = "Opening a private photo costs 40 diamonds";
        new PrivateImageConfigCallback(new ChatFragmentHolder(chat.getMessageFragment())).onSuccess("", config);
        assertEquals(config.promptMsg, ((TextView) dialog.findViewById(R.id.tv_des)).getText().toString());
        assertEquals(confirmLabel, ((TextView) dialog.findViewById(R.id.tv_confirm)).getText().toString());
    }

    @Test
    public void receivedTextIsTranslatedAndAnUnchangedHindiTextGoesThroughTheBackend() throws Exception {
        translator.add("hola amiga", "hello friend", "es");
        translator.add("kya haal hai", "kya haal hai", "hi");
        server.addTranslation("kya haal hai", "how are you");
        P2PMessageActivity chat = openChat();
        textFromBob("hola amiga");
        textFromBob("kya haal hai");
        until(() -> texts(chat).contains("hello friend") && texts(chat).contains("how are you"));
        assertEquals(1, server.received("/d39Fn7WKfTmRyS_c2GLEPA==/ebLCBdC-Dsu2xO9m43o2rg==").size());
    }

    @Test
    public void aQuestionShowsItsAnswersAndATappedAnswerIsSent() throws Exception {
        P2PMessageActivity chat = openChat();
        CustomMsgQuestionAttachment question = (CustomMsgQuestionAttachment) new CustomAttachParser().parse(
                "{\"type\":103,\"data\":{\"question\":\"Coffee or tea?\",\"answers\":[{\"answer\":\"Coffee\",\"ids\":\"1\"},{\"answer\":\"Tea\",\"ids\":\"2\"}]}}");
        IMMessage asked = MessageBuilder.createCustomMessage(amy.user.imId, SessionTypeEnum.P2P, question);
        Map<String, Object> strategy = new HashMap<>();
        strategy.put("strategyId", 7);
        strategy.put("userId", (int) bob.user.userId);
        asked.setRemoteExtension(strategy);
        fromBob(asked);
        View bar = chat.findViewById(R.id.rlt_qa);
        until(() -> shown(bar) && texts(chat).contains("Coffee or tea?") && texts(chat).contains("Tea"));
        ViewGroup answers = chat.findViewById(R.id.llt_qa_answer);
        answers.getChildAt(1).performClick();
        until(() -> toBob.size() == 1);
        assertEquals("Tea", ((AnswerCustomMsgAttachment) toBob.get(0).getAttachment()).getAnswer());
        assertFalse(shown(bar));
    }

    @Test
    public void aDeletedMessageLeavesTheListAndAClearedHistoryEmptiesIt() throws Exception {
        P2PMessageActivity chat = openChat();
        textFromBob("first");
        IMMessage second = textFromBob("second");
        until(() -> texts(chat).contains("first") && texts(chat).contains("second"));
        panel(chat).deleteMessage(panel(chat).adapter.getData().get(1), false);
        until(() -> !texts(chat).contains("second") && texts(chat).contains("first"));
        MsgService msgs = NIMClient.getService(MsgService.class);
        assertTrue(msgs.queryMessageListByUuidBlock(Collections.singletonList(second.getUuid())).isEmpty());

        msgs.clearChattingHistory(bob.user.imId, SessionTypeEnum.P2P, false);
        until(() -> !texts(chat).contains("first") && panel(chat).adapter.getData().isEmpty());
    }

    @Test
    public void locationAskForGiftAndVideoRowsUseTheirHoldersAndOpenTheirScreens() throws Exception {
        amy.vipUntil = System.currentTimeMillis() + 86_400_000L;
        P2PMessageActivity chat = openChat();
        fromBob(MessageBuilder.createLocationMessage(amy.user.imId, SessionTypeEnum.P2P, 12.97, 77.59, "Bengaluru"));
        fromBob(MessageBuilder.createCustomMessage(amy.user.imId, SessionTypeEnum.P2P, new CustomAskForGiftAttachment()));
        until(() -> panel(chat).adapter.getData().size() == 2);
        row(chat, 0);
        row(chat, 1);
        assertTrue(panel(chat).adapter.getHolderCache().get(0) instanceof MsgViewHolderLocation);
        assertTrue(panel(chat).adapter.getHolderCache().get(1) instanceof MsgViewHolderAskForGift);
        until(() -> shown(row(chat, 0).findViewById(R.id.rl_location_vip)));
        clearStarted();
        row(chat, 0).findViewById(R.id.msg_container_with_reply_tip).performClick();
        assertEquals(WomanLocationActivity.class.getName(), nextStarted().getComponent().getClassName());

        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        java.nio.file.Files.write(clip.toPath(), new byte[64]);
        fromBob(MessageBuilder.createVideoMessage(amy.user.imId, SessionTypeEnum.P2P, clip, 3000, 8, 8, "clip.mp4"));
        until(() -> panel(chat).adapter.getData().size() == 3);
        row(chat, 2).findViewById(R.id.msg_container_with_reply_tip).performClick();
        assertEquals(VideoMsgActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void callButtonsGoThroughTheAllowCallCheck() throws Exception {
        P2PMessageActivity chat = openChat();
        clearStarted();
        chat.findViewById(R.id.fl_audio_chat).performClick();
        assertEquals(VIP, awaitStarted().getAction());

        amy.vipUntil = System.currentTimeMillis() + 86_400_000L;
        amy.stone = 100;
        chat.findViewById(R.id.iv_video_chat).performClick();
        Intent call = awaitStarted();
        assertEquals(RtcVideoCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(bob.user.imId, ((UserBean) call.getSerializableExtra("userBean")).realAccid);
    }

    @Test
    public void inTheBackgroundAMessageNotifiesWithTheSendersName() throws Exception {
        bob.user.smallIcon = avatar();
        startHome();
        home.pause().stop();
        textFromBob("are you up?");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        until(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Bob", shadowOf(notification).getContentTitle().toString());
        assertEquals("are you up?", shadowOf(notification).getContentText().toString());
    }

    @Test
    public void inTheForegroundABannerShowsAtMostOnceIn15Seconds() throws Exception {
        bob.user.smallIcon = avatar();
        Activity screen = startHome();
        textFromBob("hello?");
        until(() -> banners(screen) == 1);
        assertEquals("hello?", ((TextView) screen.findViewById(R.id.tv_notify_content)).getText().toString());
        textFromBob("still there?");
        idle(2000);
        Thread.sleep(500);
        idle(2000);
        assertEquals(1, banners(screen));
    }

    private static int banners(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        int count = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            count += content.getChildAt(i).findViewById(R.id.tv_notify_content) != null ? 1 : 0;
        }
        return count;
    }

    /** Bob's picture, served by the backend stand-in. */
    private String avatar() throws Exception {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        return server.addFile("bob.png", png.toByteArray());
    }
}
