package flame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.lannelio.flame.R;
import com.lannelio.flame.ui.login.BaseLoginViewModel;
import com.lannelio.flame.ui.main.MainActivity;
import com.lannelio.flame.ui.rate.RateActivity;
import com.lannelio.flame.ui.setting.SettingActivity;
import com.lannelio.flame.ui.userinfo.ItInfoActivity;
import com.lannelio.woochat.agora.activities.NERTCEndActivity;
import com.lannelio.woochat.agora.activities.NERTCSmallRequestActivity;
import com.lannelio.woochat.agora.activities.PreviewVideoStrategyActivity;
import com.lannelio.woochat.agora.activities.RtcAudioCallActivity;
import com.lannelio.woochat.agora.activities.RtcVideoCallActivity;
import com.lannelio.woochat.agora.activities.VideoStrategyActivity;
import com.lannelio.woochat.agora.bean.rtm_event.InviteTalkInfo;
import com.lannelio.woochat.agora.utils.AVChatSoundPlayer;
import com.lannelio.woochat.chat.atcholder.CustomNERTCMsgAttachment;
import com.lannelio.woochat.chat.atcholder.CustomPreviewNERTCMsgAttachment;
import com.lannelio.woochat.chat.activitys.P2PMessageActivity;
import com.lannelio.woochat.custom.CallPriceConfig;
import com.lannelio.woochat.custom.CallType;
import com.lannelio.woochat.custom.CustomCallHelper;
import com.lannelio.woodata.local.PreferenceStore;
import com.lzf.easyfloat.EasyFloat;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.InviteAckEvent;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.server.ImClient;
import com.netease.nimlib.server.ImServer;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.calnotix.CalnoTixHelper;
import app.calnotix.CallHelper;
import app.dialog2.CommentAppDialog;
import app.res2.RawRes;
import app.session.ActivityTracker;
import call.GsonUtil;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import kotlin.jvm.internal.AppHelpers;
import match.MatchRepository;
import start.StartApp;
import utils.ActivityUtils;

/** Calls between two accounts: the app's call manager, IM signalling and the RTC stand-in. */
public class CallTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer.Account amy;
    private BackendServer.Account bob;
    private ImClient bobIm;
    private final List<ChannelCommonEvent> bobEvents = new ArrayList<>();
    private final List<IMMessage> bobMessages = new ArrayList<>();
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
    private int peersLeft;

    @Before
    public void twoAccounts() {
        ImServer.reset();
        amy = server.addAccount("amy", "secret", "Amy");
        bob = server.addAccount("bob", "secret", "Bob");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        CustomCallHelper.clearCallState();
        CallPriceConfig.Holder.INSTANCE.videoCallPrice = 0; // set by the home screen or a profile an earlier test opened
    }

    @After
    public void settle() throws Exception {
        CalnoTixHelper.Holder.INSTANCE.hangUp();
        CallHelper.InstanceHolder.instance.active = false; // overlay permission granted in a test
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Amy at home, logged into IM; Bob online in the IM stand-in, his signalling events collected. */
    private MainActivity home() {
        BaseLoginViewModel.saveLoginState(server.signIn(amy), amy.imToken, amy.user, true, false);
        MainActivity screen = (MainActivity) launch();
        bobIm = ImServer.loginAs(bob.user.imId);
        bobIm.getService(SignallingServiceObserver.class).observeOnlineNotification(bobEvents::add, true);
        bobIm.getService(MsgServiceObserve.class).observeReceiveMessage(bobMessages::addAll, true);
        return screen;
    }

    @SuppressWarnings("unchecked")
    private <T extends ChannelCommonEvent> T bobGot(SignallingEventType type) throws Exception {
        waitFor(() -> bobEvents.stream().anyMatch(e -> e.getEventType() == type));
        return (T) bobEvents.stream().filter(e -> e.getEventType() == type).findFirst().get();
    }

    /** Waits for the call record of status (CalnoTixHelper.RECORD_*) in Bob's messages. */
    private void bobGotRecord(int status) throws Exception {
        waitFor(() -> bobMessages.stream().anyMatch(m -> m.getRemoteExtension() != null
                && m.getRemoteExtension().get("callStatus") instanceof Number
                && ((Number) m.getRemoteExtension().get("callStatus")).intValue() == status));
    }

    private void bobSends(MsgAttachment attachment) {
        bobIm.getService(MsgService.class).sendMessage(
                MessageBuilder.createCustomMessage(amy.user.imId, SessionTypeEnum.P2P, attachment), false);
    }

    /** Waits for the VIP page to be opened. */
    private void vipOffered() throws Exception {
        waitTicking(() -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if ("com.lannelio.flame.vip".equals(i.getAction())) {
                    return true;
                }
            }
            return false;
        });
    }

    private static RtcEngine amyRtc() {
        return CalnoTixHelper.Holder.INSTANCE.rtcEngine;
    }

    /** The next started screen of class c (earlier starts of other screens are skipped), set up. */
    private <T extends Activity> T open(Class<T> c) throws Exception {
        Intent[] found = new Intent[1];
        waitTicking(() -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                ResolveInfo r = app.getPackageManager().resolveActivity(i, 0);
                if (r != null && c.getName().equals(r.activityInfo.name)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        ActivityController<T> controller = Robolectric.buildActivity(c, found[0]).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** As waitFor, with the clock moving on (paused frames run only as time passes). */
    private static void waitTicking(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }

    /** Waits for the screen to finish and lets Android destroy it (Robolectric leaves that to the test). */
    private void finished(Activity screen) throws Exception {
        waitFor(screen::isFinishing);
        controllers.get(screen).pause().stop().destroy();
    }

    /** Amy's app goes to the background (its screens stopped). */
    private void background() {
        for (Activity screen : new ArrayList<>(ActivityTracker.getInstance().activities)) {
            if (screen.getApplication() == app) {
                InstrumentationRegistry.getInstrumentation().callActivityOnStop(screen);
            }
        }
    }

    /**
     * Bob calls Amy as his app would: a signalling channel, an invite naming the RTC channel "bob_amy";
     * returns the invite's request id.
     */
    private String bobCallsAmy(ChannelType type) throws Exception {
        SignallingService signalling = bobIm.getService(SignallingService.class);
        List<ChannelFullInfo> made = new ArrayList<>();
        signalling.createAndJoin(type, null, null, 0, null).setCallback(new RequestCallback<ChannelFullInfo>() {
            public void onSuccess(ChannelFullInfo result) {
                made.add(result);
            }

            public void onFailed(int code) {
            }

            public void onException(Throwable exception) {
            }
        });
        waitFor(() -> !made.isEmpty());
        String requestId = "bob-" + made.get(0).getChannelId();
        signalling.invite(new InviteParamBuilder(made.get(0).getChannelId(), amy.user.imId, requestId)
                .customInfo(GsonUtil.gson.toJson(new InviteTalkInfo(0, "bob_amy", "", bob.user.imId, null, null))));
        return requestId;
    }

    /** Bob's RTC engine joins the channel; peersLeft counts the others leaving it. */
    private RtcEngine bobJoinsRtc(String channelName) {
        RtcEngine engine = RtcEngine.create(app, "bob", new IRtcEngineEventHandler() {
            @Override
            public void onUserOffline(int uid, int reason) {
                peersLeft++;
            }
        });
        engine.joinChannel(null, channelName, null, 0);
        return engine;
    }

    /** Amy calls Bob from the app's call start; returns the call screen once Bob has the invite. */
    private RtcVideoCallActivity amyCallsBob() throws Exception {
        home();
        bob.user.realAccid = bob.user.imId;
        AppHelpers.startCall(CallType.VIDEO, bob.user);
        return open(RtcVideoCallActivity.class);
    }

    /** Bob accepts Amy's invite and joins its RTC channel; returns his engine once Amy's screen shows the call. */
    private RtcEngine bobAccepts(RtcVideoCallActivity screen) throws Exception {
        InvitedEvent invite = bobGot(SignallingEventType.INVITE);
        assertEquals(amy.user.imId, invite.getFromAccountId());
        InviteTalkInfo info = GsonUtil.fromJson(invite.getCustomInfo(), InviteTalkInfo.class);
        assertEquals(screen.channelName, info.channelName);
        bobIm.getService(SignallingService.class).acceptInvite(new InviteParamBuilder(
                invite.getChannelBaseInfo().getChannelId(), amy.user.imId, invite.getRequestId()));
        RtcEngine engine = bobJoinsRtc(info.channelName);
        waitFor(() -> shown(screen.binding.controlsContainer) && !shown(screen.binding.callingButtons));
        return engine;
    }

    @Test
    public void outgoingVideoCallIsAcceptedThenHungUp() throws Exception {
        RtcVideoCallActivity screen = amyCallsBob();
        bobAccepts(screen);
        InvitedEvent invite = bobGot(SignallingEventType.INVITE);
        screen.binding.switchCameraButton.performClick();
        assertEquals(1, amyRtc().cameraSwitches);

        screen.binding.inCallHangUpButton.performClick();
        finished(screen);
        waitFor(() -> server.hangups().contains(invite.getChannelBaseInfo().getChannelId()) && peersLeft == 1);
        assertNull(amyRtc().channel);
        open(NERTCEndActivity.class);
    }

    /** The started video call screen shows price diamonds/min; once Bob accepts, Amy is charged once, leaving her diamondsLeft. */
    private void videoCallShowsAndCharges(String price, int diamondsLeft) throws Exception {
        RtcVideoCallActivity screen = open(RtcVideoCallActivity.class);
        waitFor(() -> screen.getString(R.string.x_diamonds_min, price).equals(screen.binding.priceText.getText().toString()));
        bobAccepts(screen);
        waitFor(() -> amy.stone == diamondsLeft && server.consumptions().size() == 1);
    }

    @Test
    public void aVideoCallFromAProfileShowsAndChargesThePeersVideoPrice() throws Exception {
        server.setCallPrice("videoChat", 30);
        amy.vipUntil = System.currentTimeMillis() + 3_600_000;
        amy.stone = 200;
        home();
        ItInfoActivity.start(app, bob.id());
        ItInfoActivity profile = open(ItInfoActivity.class);
        waitFor(() -> profile.user != null && "30".equals(profile.binding.tvVideoPrice.getText().toString()));
        profile.binding.tvVideoPrice.performClick();
        videoCallShowsAndCharges("30", 170);
    }

    @Test
    public void aVideoCallFromThePopularListShowsAndChargesTheBackendsVideoPrice() throws Exception {
        server.setCallPrice("videoChat", 45);
        amy.vipUntil = System.currentTimeMillis() + 3_600_000;
        amy.stone = 300;
        MainActivity home = home();
        waitFor(() -> IndexTest.names(home, R.id.rv_popular).contains("Bob")
                && Integer.valueOf(45).equals(MatchRepository.Holder.INSTANCE.matchPrice.getValue()));
        IndexTest.tapRow(home, R.id.rv_popular, IndexTest.names(home, R.id.rv_popular).indexOf("Bob"), R.id.iv_video_call);
        videoCallShowsAndCharges("45", 255);
    }

    @Test
    public void aMinimisedCallAsksForTheOverlayPermissionThenFloatsOverTheAppUntilThePeerHangsUp() throws Exception {
        RtcVideoCallActivity screen = amyCallsBob();
        RtcEngine bobRtc = bobAccepts(screen);
        screen.binding.smallScreenButton.performClick();
        assertNull(EasyFloat.getAppFloatView("videoFloat"));
        ShadowSettings.setCanDrawOverlays(true); // the user grants it on the request screen
        finished(open(NERTCSmallRequestActivity.class));
        screen.binding.smallScreenButton.performClick();
        assertNotNull(EasyFloat.getAppFloatView("videoFloat"));
        Activity next = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertNotNull(next.findViewById(R.id.ll_out_float_view));

        bobRtc.leaveChannel();
        finished(screen);
        assertNull(next.findViewById(R.id.ll_out_float_view));
        assertNull(EasyFloat.getAppFloatView("videoFloat"));
    }

    @Test
    public void anOutgoingAudioCallTheCalleeRejectsEndsAsBusy() throws Exception {
        home();
        bob.user.realAccid = bob.user.imId;
        AppHelpers.startCall(CallType.AUDIO, bob.user);
        RtcAudioCallActivity screen = open(RtcAudioCallActivity.class);
        InvitedEvent invite = bobGot(SignallingEventType.INVITE);
        assertEquals(ChannelType.AUDIO, invite.getChannelBaseInfo().getType());
        bobIm.getService(SignallingService.class).rejectInvite(new InviteParamBuilder(
                invite.getChannelBaseInfo().getChannelId(), amy.user.imId, invite.getRequestId()));
        finished(screen);
        assertEquals(screen.getString(R.string.busy), ShadowToast.getTextOfLatestToast());
        assertNull(amyRtc().channel);
    }

    @Test
    public void anIncomingCallInTheForegroundRingsAndIsAnswered() throws Exception {
        amy.vipUntil = System.currentTimeMillis() + 3_600_000;
        amy.stone = 100;
        home();
        bobCallsAmy(ChannelType.VIDEO);
        RtcVideoCallActivity screen = open(RtcVideoCallActivity.class);
        assertEquals(bob.user.imId, screen.callee);
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());

        screen.binding.answerButton.performClick();
        bobGot(SignallingEventType.ACCEPT);
        assertEquals("bob_amy", amyRtc().channel);
        bobJoinsRtc("bob_amy");
        waitFor(() -> shown(screen.binding.controlsContainer));
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void silencingTheRingerWhileACallRingsStillStopsVibrationAndRingtoneOnReject() throws Exception {
        Uri tone = Uri.parse("content://media/internal/audio/media/1");
        Settings.System.putString(app.getContentResolver(), Settings.System.RINGTONE, tone.toString());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tone.toString()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AVChatSoundPlayer.instance = null; // the player an earlier test made holds that test's application
        home();
        bobCallsAmy(ChannelType.VIDEO);
        RtcVideoCallActivity screen = open(RtcVideoCallActivity.class);
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());
        MediaPlayer ringtone = AVChatSoundPlayer.getInstance().mediaPlayer;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(ringtone).getState());

        app.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        screen.binding.hangUpButton.performClick();
        bobGot(SignallingEventType.REJECT);
        finished(screen);
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ringtone).getState());
    }

    @Test
    public void answeringWithoutMembershipRejectsTheCallAndOffersVip() throws Exception {
        home();
        bobCallsAmy(ChannelType.VIDEO);
        RtcVideoCallActivity screen = open(RtcVideoCallActivity.class);
        screen.binding.answerButton.performClick();
        bobGot(SignallingEventType.REJECT);
        vipOffered();
    }

    @Test
    public void anIncomingCallInTheBackgroundPostsAFullScreenNotification() throws Exception {
        home();
        background();
        bobCallsAmy(ChannelType.AUDIO);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        waitFor(() -> shadowOf(notifications).getNotification(1025) != null);
        Notification call = shadowOf(notifications).getNotification(1025);
        assertEquals(RtcAudioCallActivity.class.getName(),
                shadowOf(call.fullScreenIntent).getSavedIntent().getComponent().getClassName());

        // Swiping the notification away rejects the call and leaves Bob a "rejected" call record.
        call.deleteIntent.send();
        bobGot(SignallingEventType.REJECT);
        bobGotRecord(CalnoTixHelper.RECORD_REJECTED);
    }

    @Test
    public void dismissingTheSecondBackgroundCallNotificationRejectsThatCall() throws Exception {
        home();
        background();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        bobCallsAmy(ChannelType.AUDIO);
        waitFor(() -> shadowOf(notifications).getNotification(1025) != null);
        String second = bobCallsAmy(ChannelType.AUDIO);
        waitFor(() -> shadowOf(notifications).getNotification(1025).extras.getCharSequence(Notification.EXTRA_TEXT)
                .toString().startsWith(second + ":"));
        shadowOf(notifications).getNotification(1025).deleteIntent.send();
        InviteAckEvent reject = bobGot(SignallingEventType.REJECT);
        assertEquals(second, reject.getRequestId());
    }

    @Test
    public void dismissingASecondCallersNotificationDuringACallRejectsItAndKeepsTheCall() throws Exception {
        RtcVideoCallActivity screen = amyCallsBob();
        bobAccepts(screen);
        InvitedEvent call = bobGot(SignallingEventType.INVITE);
        background();
        bobCallsAmy(ChannelType.VIDEO);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        waitFor(() -> shadowOf(notifications).getNotification(1025) != null);
        shadowOf(notifications).getNotification(1025).deleteIntent.send();
        bobGot(SignallingEventType.REJECT);
        assertEquals(screen.channelName, amyRtc().channel);
        assertFalse(screen.isFinishing());
        assertEquals(call.getChannelBaseInfo().getChannelId(), CalnoTixHelper.Holder.INSTANCE.signallingChannelId);
    }

    @Test
    public void anUnansweredInviteTimesOutAndLeavesACallRecord() throws Exception {
        RtcVideoCallActivity screen = amyCallsBob();
        bobGot(SignallingEventType.INVITE);
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        finished(screen);
        bobGotRecord(CalnoTixHelper.RECORD_TIMEOUT);
        assertNull(amyRtc().channel);
    }

    @Test
    public void anUnansweredFreeCallToAnOfflineUserTimesOut() throws Exception {
        server.setCallPrice("videoChat", 0); // a paid call ends on its own countdown
        BaseLoginViewModel.saveLoginState(server.signIn(amy), amy.imToken, amy.user, true, false);
        launch(); // Bob is not logged into IM
        bob.user.realAccid = bob.user.imId;
        AppHelpers.startCall(CallType.VIDEO, bob.user);
        RtcVideoCallActivity screen = open(RtcVideoCallActivity.class);
        waitFor(() -> CalnoTixHelper.Holder.INSTANCE.callStatus == 2);
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        finished(screen);
        assertNull(amyRtc().channel);
    }

    @Test
    public void aCallThePeerEndsLeadsToRatingTheApp() throws Exception {
        RtcVideoCallActivity screen = amyCallsBob();
        bobAccepts(screen).leaveChannel();
        finished(screen);
        NERTCEndActivity end = open(NERTCEndActivity.class);
        assertEquals(1, (int) (Integer) PreferenceStore.PreferenceStoreHolder.instance.getValue(0, "firstCall"));
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()))
                .setPackage("com.android.vending");
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "com.android.vending";
        storeApp.activityInfo.name = "Store";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, storeApp);

        CommentAppDialog dialog = (CommentAppDialog) end.getSupportFragmentManager()
                .findFragmentByTag(NERTCEndActivity.class.getName());
        dialog.binding.recyclerView.findViewHolderForAdapterPosition(4).itemView.performClick();
        dialog.binding.sureView.performClick();
        assertEquals(store.getData(), shadowOf(app).getNextStartedActivity().getData());
        finished(end);
    }

    @Test
    public void aCallWithAPeerNotRatedYetEndsOnRatingThePeer() throws Exception {
        RtcVideoCallActivity screen = amyCallsBob();
        bobAccepts(screen).leaveChannel();
        finished(screen);
        RateActivity rate = open(RateActivity.class);
        waitFor(() -> rate.tagAdapter.getData().size() == 4);
        float x = rate.ratingBar.getWidth() * 0.9f;
        rate.ratingBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, 1, 0));
        View tag = new View(app);
        tag.setId(R.id.tv_title);
        rate.tagAdapter.getOnItemChildClickListener().onItemChildClick(rate.tagAdapter, tag, 0);
        rate.findViewById(R.id.tv_rate_submit).performClick();
        waitFor(() -> server.ratings().size() == 1 && rate.isFinishing());
        assertEquals(bob.id(), server.ratings().get(0).userStringId);
    }

    @Test
    public void aCallWithAPeerRatedBeforeEndsWithoutTheRatingScreen() throws Exception {
        server.addRating(amy, bob, 5);
        RtcVideoCallActivity screen = amyCallsBob();
        RtcEngine bobRtc = bobAccepts(screen);
        waitFor(() -> screen.hasRated);
        bobRtc.leaveChannel();
        finished(screen);
        Intent i;
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            assertFalse(NERTCEndActivity.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()));
        }
    }

    @Test
    public void ringingAgainStopsTheFirstRingtoneAndTonesPlayAtTheRingVolume() {
        Uri tone = Uri.parse("content://media/internal/audio/media/1");
        Settings.System.putString(app.getContentResolver(), Settings.System.RINGTONE, tone.toString());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tone.toString()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AVChatSoundPlayer.instance = null; // the player an earlier test made holds that test's application
        AVChatSoundPlayer sound = AVChatSoundPlayer.getInstance();
        sound.playRingerType(AVChatSoundPlayer.RingerTypeEnum.RING);
        MediaPlayer first = sound.mediaPlayer;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).getState());
        sound.playRingerType(AVChatSoundPlayer.RingerTypeEnum.RING);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        sound.stopPlayback();
        assertNull(sound.mediaPlayer);

        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
        sound.playRingerType(AVChatSoundPlayer.RingerTypeEnum.CONNECTING);
        shadowOf(sound.soundPool).notifyResourceLoaded(RawRes.waiting_answer, true);
        float expected = 3f / audio.getStreamMaxVolume(AudioManager.STREAM_RING);
        assertEquals(expected, shadowOf(sound.soundPool).getResourcePlaybacks(RawRes.waiting_answer).get(0).leftVolume, 0.001);
        sound.stopPlayback();
    }

    @Test
    public void aStrategyVideoCallSwitchesCameraPlaysForItsLengthThenOffersVip() throws Exception {
        server.setSwitch("videoStrategy", true);
        home();
        ShadowChoreographer.setPaused(true); // the ring animation restarts itself at each end: frames only as time passes
        JsonObject data = new JsonObject();
        data.addProperty("callType", 2);
        data.addProperty("duration", 30);
        data.addProperty("videoUrl", server.host + "/strategy/1.mp4");
        data.addProperty("contentDuration", 2);
        CustomNERTCMsgAttachment call = new CustomNERTCMsgAttachment();
        call.parseData(data);
        bobSends(call);
        VideoStrategyActivity screen = open(VideoStrategyActivity.class);
        assertEquals("Bob", screen.binding.tvCallUser.getText().toString());

        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        screen.setCamera(screen.openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT));
        screen.binding.ivCameraSwitch.performClick();
        waitTicking(() -> screen.getCameraDirection() == Camera.CameraInfo.CAMERA_FACING_BACK && screen.getCamera() != null);

        screen.binding.ivAccept.performClick();
        waitTicking(() -> shown(screen.binding.llHangUpVideo) && amy.strategyCount == 1);
        finished(screen);
        vipOffered();
    }

    @Test
    public void aCoverVideoCallAnsweredWithoutMembershipOffersVip() throws Exception {
        home();
        ShadowChoreographer.setPaused(true);
        JsonObject data = new JsonObject();
        data.addProperty("videoID", "cover1.mp4");
        data.addProperty("videoUrl", server.host + "/cover/1.mp4");
        data.addProperty("duration", 5);
        CustomPreviewNERTCMsgAttachment cover = new CustomPreviewNERTCMsgAttachment();
        cover.parseData(data);
        bobSends(cover);
        PreviewVideoStrategyActivity screen = open(PreviewVideoStrategyActivity.class);
        assertEquals("Bob", screen.binding.tvCallUser.getText().toString());
        screen.binding.ivAccept.performClick();
        vipOffered();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theCallCardInTheChatCallsBack() throws Exception {
        amy.vipUntil = System.currentTimeMillis() + 3_600_000;
        amy.stone = 100;
        home();
        CustomNERTCMsgAttachment card = new CustomNERTCMsgAttachment();
        card.parseData(new JsonObject());
        bobSends(card);
        ShadowChoreographer.setPaused(true); // the chat screen redraws for ever: frames only as time passes
        ActivityUtils.openChat(app, bob.user, null);
        P2PMessageActivity chat = open(P2PMessageActivity.class);
        RecyclerView list = chat.findViewById(R.id.msgList);
        waitTicking(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
        assertTrue(StartApp.texts(row).contains(app.getString(R.string.click_to_call_back_now)));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the incoming custom call the card came with
        }
        row.findViewById(R.id.msg_container_with_reply_tip).performClick();
        RtcVideoCallActivity call = open(RtcVideoCallActivity.class);
        assertTrue(call.isOutgoingCall());
        assertEquals(bob.user.imId, call.peerUser.imId);
    }
}
