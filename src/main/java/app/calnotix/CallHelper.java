/*
 * Receives incoming call invites and opens the matching audio or video call screen. onInvited
 * first drops an invite when the app is in the foreground and the resumed activity's class is in
 * ignoredActivities. At API level 29 and above with the app in the background, it posts a
 * full-screen call notification under id 1025, tries to bring the app's task forward, and then
 * starts the call activity. Otherwise it only starts the activity. The lifecycle callbacks keep
 * foregroundActivity current, and canceled or timed-out invites remove the notification.
 */
package app.calnotix;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.netease.nimlib.app.AppForegroundWatcherCompat;
import com.netease.nimlib.s.MiscHelpers;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.event.CanceledInviteEvent;
import com.netease.nimlib.sdk.avsignalling.event.InviteAckEvent;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.lannelio.woochat.agora.activities.RtcAudioCallActivity;
import com.lannelio.woochat.agora.activities.RtcVideoCallActivity;
import com.lannelio.woochat.agora.bean.rtm_event.InviteTalkInfo;
import com.lannelio.woochat.agora.calling.CallNotifitionBroadcastReceiver;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.res2.DrawableRes;
import app.res2.LayoutRes;
import app.res2.StringRes;

import call.GsonUtil;

import listener.CallSignalListener;

/**
 * Acts as both the call signal listener and the activity lifecycle callbacks. Of the listener
 * methods, only onInvited, onInviteCanceled and onTimeout have bodies.
 */
public final class CallHelper implements CallSignalListener, Application.ActivityLifecycleCallbacks {
    /**
     * Holds Class objects that onInvited compares by identity with foregroundActivity.getClass(),
     * so a subclass of a listed class does not match. Adding the same class twice only repeats the
     * check.
     */
    public final ArrayList ignoredActivities;
    /**
     * Serves as the context for strings, intents, PendingIntents and startActivity in onInvited,
     * so it must be set before any invite arrives.
     */
    public Application application;
    public Activity foregroundActivity;
    public boolean active;
    /**
     * The null check before creating the channel does not protect notify and cancel, so this must
     * be non-null before the background path or cancelNotification runs.
     */
    public NotificationManager notificationManager;
    /**
     * Holds the last notification posted by onInvited. cancelNotification uses it only to tell
     * whether anything was ever posted.
     */
    public Notification activeNotification;

    /**
     * The JVM initializes this nested class on first access, so the shared instance is created
     * lazily and only once, even across threads.
     */
    public static final class InstanceHolder{
        public static final CallHelper instance = new CallHelper();
    }

    @Override // listener.CallSignalListener
    public final void onCallEnded() {
    }

    @Override // listener.CallSignalListener
    public final void onCallReset() {
    }

    @Override // listener.CallSignalListener
    public final void onChannelJoined() {
    }

    @Override // listener.CallSignalListener
    public final void onChannelStateChanged(int state, int type) {
    }

    @Override // listener.CallSignalListener
    public final void onFailed(int code) {
    }

    @Override // listener.CallSignalListener
    public final void onInviteAccepted(InviteAckEvent inviteAckEvent) {
    }

    @Override // listener.CallSignalListener
    public final void onInviteAckReceived(InviteAckEvent inviteAckEvent) {
    }

    @Override // listener.CallSignalListener
    public final void onInviteCanceled(CanceledInviteEvent canceledInviteEvent) {
        // When the caller withdraws the invite, the ringing notification is removed.
        cancelNotification();
    }

    @Override // listener.CallSignalListener
    public final void onInviteRejected(InviteParamBuilder invitationBuilder) {
    }

    @Override // listener.CallSignalListener
    public final void onInviteSent(InviteParamBuilder invitationBuilder) {
    }

    @Override // listener.CallSignalListener
    public final void onRemoteEvent(String source, int what, int extra) {
    }

    @Override // listener.CallSignalListener
    public final void onRtcStateChanged(int state, int reason) {
    }

    @Override // listener.CallSignalListener
    public final void onTimeout() {
        cancelNotification();
    }

    // listener.CallSignalListener
    public final void onInvited(InvitedEvent invitedEvent) {
        // This check runs only while some activity is resumed and the app is not in the
        // background. There, an ignored class makes the method return before any notification or
        // activity start.
        if (this.foregroundActivity != null && !AppForegroundWatcherCompat.isBackground()) {
            Iterator it = this.ignoredActivities.iterator();
            while (it.hasNext()) {
                if (((Class) it.next()) == this.foregroundActivity.getClass()) {
                    return;
                }
            }
        }

        // Only a background app on API level 29 or later gets the notification; every other case
        // falls through to a direct activity start.
        if (Build.VERSION.SDK_INT >= 29 && AppForegroundWatcherCompat.isBackground()) {
            // The request id goes into the notification text and ticker, so the user can see which
            // invite it is.
            String requestId = invitedEvent.getRequestId();
            PendingIntent pendingIntent;
            Intent callIntent = buildCallIntent(invitedEvent);
            if (Build.VERSION.SDK_INT >= 23) {
                // Request code 1025 matches the notification id. Update-current makes an existing
                // PendingIntent with that code carry this invite's extras instead of an older
                // one's.
                pendingIntent = PendingIntent.getActivity(this.application, 1025, callIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this.application, 1025, callIntent, 134217728);
            }

            String title = this.application.getString(StringRes.you_has_call);
            String content = MiscHelpers.builderOfTwo(requestId, ":").append(this.application.getString(StringRes.net_call)).toString();
            String ticker = MiscHelpers.concatThree(requestId, " ", title);
            int iconRes = DrawableRes.icon_logo;

            if (Build.VERSION.SDK_INT >= 26) {
                // Re-creating a channel with an existing id does not reset its importance; it only
                // updates the name and description, so repeated invites are harmless here.
                NotificationChannel notificationChannel = new NotificationChannel("incoming_call_notification_channel_id_02", "incall_call_channel", 4);
                notificationChannel.setDescription("Channel description");
                NotificationManager notificationManager = this.notificationManager;
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }

            // The channel id must match the one created above, or the notification will not show
            // on API level 26 and later.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this.application, "incoming_call_notification_channel_id_02");
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(content);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setTicker(ticker);

            notificationBuilder.setSmallIcon(iconRes);
            notificationBuilder.setDefaults(7);
            notificationBuilder.setPriority(2);
            notificationBuilder.setCategory("call");
            // The full-screen intent reuses the content intent, so tapping the notification and a
            // full-screen launch both open the same call activity.
            notificationBuilder.setFullScreenIntent(pendingIntent, true);
            notificationBuilder.setAutoCancel(true);

            // The custom info is parsed again here, separately from buildCallIntent. If it yields
            // null, no delete intent is set, and dismissing the notification then sends no
            // broadcast.
            InviteTalkInfo inviteTalkInfo = (InviteTalkInfo) GsonUtil.fromJson(invitedEvent.getCustomInfo(), InviteTalkInfo.class);
            PendingIntent deleteIntent = null;
            if (inviteTalkInfo != null) {
                Intent intent = new Intent(this.application, CallNotifitionBroadcastReceiver.class);
                intent.setAction("notification_cancelled");
                intent.putExtra("invent_requestId", invitedEvent.getRequestId());
                intent.putExtra("invent_channelId", invitedEvent.getChannelBaseInfo().getChannelId());
                intent.putExtra("invent_fromAccountId", invitedEvent.getFromAccountId());
                intent.putExtra("invent_from_raccid", inviteTalkInfo.rAccId);
                if (Build.VERSION.SDK_INT >= 23) {
                    // One-shot broadcast carrying the same ids as the call intent, so the receiver
                    // can tell which invite was dismissed; update-current gives a later invite's
                    // PendingIntent that invite's ids.
                    deleteIntent = PendingIntent.getBroadcast(this.application, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    deleteIntent = PendingIntent.getBroadcast(this.application, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                }
            }
            notificationBuilder.setDeleteIntent(deleteIntent);
            // A single RemoteViews instance serves as both the legacy content and the custom
            // content view.
            RemoteViews remoteViews = new RemoteViews(this.application.getPackageName(), LayoutRes.layout_call);
            notificationBuilder.setContent(remoteViews);
            notificationBuilder.setCustomContentView(remoteViews);

            // The notification is stored before it is posted, so a cancel or timeout that follows
            // can find it.
            Notification builtNotification = notificationBuilder.build();
            this.activeNotification = builtNotification;
            // The fixed id means a newer invite replaces the previous notification instead of
            // stacking with it.
            this.notificationManager.notify(1025, builtNotification);

            // Bring the app's task to the front so the call screen can be shown
            if (AppForegroundWatcherCompat.isBackground()) {
                ActivityManager activityManager = (ActivityManager) this.application.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    // On current Android releases this list holds only the caller's own tasks.
                    // MAX_VALUE places no cap on how many are returned.
                    List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
                    if (runningTasks != null && !runningTasks.isEmpty()) {
                        Iterator<ActivityManager.RunningTaskInfo> taskIterator = runningTasks.iterator();
                        while (true) {
                            if (!taskIterator.hasNext()) {
                                break;
                            }
                            ActivityManager.RunningTaskInfo next = taskIterator.next();
                            // Only the first task whose base activity belongs to this package is
                            // moved, then the loop stops.
                            if (next.baseActivity != null && TextUtils.equals(this.application.getPackageName(), next.baseActivity.getPackageName())) {
                                activityManager.moveTaskToFront(next.id, 1);
                                break;
                            }
                        }
                    }
                }
            }

            // The activity start is still attempted after posting. If the system refuses to start
            // it from the background, the full-screen notification remains the way to reach the
            // call screen.
            if (callIntent != null) {
                this.application.startActivity(callIntent);
                return;
            }
            return;
        }

        // This is the foreground path, and the path for older API levels. A null intent, from
        // unparsable custom info or an unknown channel type, means the invite produces no UI at
        // all.
        Intent callIntent = buildCallIntent(invitedEvent);
        if (callIntent != null) {
            this.application.startActivity(callIntent);
        }
    }

    /**
     * Cancels by the fixed id 1025. Because activeNotification is never reset here, every call
     * after the first posting issues a cancel.
     */
    public final void cancelNotification() {
        if (this.activeNotification != null) {
            this.notificationManager.cancel(1025);
        }
    }

    /**
     * Builds the call-screen intent from the invite's JSON custom info plus its ids. The invent_*
     * keys match those in the delete broadcast and in the push payload built when sending invites.
     * Returns null when parsing gives null or when the channel type is neither VIDEO nor AUDIO.
     */
    public final Intent buildCallIntent(InvitedEvent invitedEvent) {
        InviteTalkInfo inviteTalkInfo = GsonUtil.fromJson(invitedEvent.getCustomInfo(), InviteTalkInfo.class);
        if (inviteTalkInfo != null) {
            Intent intent = new Intent();
            intent.putExtra("rtc_channel_name", inviteTalkInfo.channelName);
            intent.putExtra("key-calling-peer-userid", inviteTalkInfo.callerUserId);
            // The role is the fixed value 1 for every intent built here.
            intent.putExtra("key-calling-role", 1);
            intent.putExtra("my_call_custom_info", inviteTalkInfo.myCallCustomInfo);
            intent.setFlags(268468224);
            intent.putExtra("invent_requestId", invitedEvent.getRequestId());
            intent.putExtra("invent_channelId", invitedEvent.getChannelBaseInfo().getChannelId());
            intent.putExtra("invent_fromAccountId", invitedEvent.getFromAccountId());
            intent.putExtra("invent_from_raccid", inviteTalkInfo.rAccId);

            // The channel type alone picks the target activity; any other type yields null, which
            // callers treat as "start nothing".
            if (invitedEvent.getChannelBaseInfo().getType() == ChannelType.VIDEO) {
                intent.setClass(this.application, RtcVideoCallActivity.class);
            } else if (invitedEvent.getChannelBaseInfo().getType() == ChannelType.AUDIO) {
                intent.setClass(this.application, RtcAudioCallActivity.class);
            } else {
                return null;
            }
            return intent;
        }

        return null;
    }

    /**
     * No duplicate check is made; the list may grow with repeats.
     */
    public final void addIgnoredActivity(Class activityClass) {
        this.ignoredActivities.add(activityClass);
    }

    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    public final void onActivityDestroyed(Activity activity) {
        // Only the tracked instance clears the field, so destroying an older activity after a
        // newer one has resumed keeps the newer one.
        if (this.foregroundActivity == activity) {
            this.foregroundActivity = null;
        }
    }

    public final void onActivityPaused(Activity activity) {}

    /**
     * Only resume sets this, and only its destroy clears it. It therefore holds the last resumed
     * activity while that one lives.
     */
    public final void onActivityResumed(Activity activity) {
        this.foregroundActivity = activity;
    }

    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    public final void onActivityStarted(Activity activity) {}

    public final void onActivityStopped(Activity activity) {}

    public CallHelper() {
        new Handler(Looper.getMainLooper());
        this.ignoredActivities = new ArrayList();
    }
}
