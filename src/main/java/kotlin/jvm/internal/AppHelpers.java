package kotlin.jvm.internal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lannelio.woochat.agora.activities.RtcAudioCallActivity;
import com.lannelio.woochat.agora.activities.RtcVideoCallActivity;
import com.lannelio.woochat.custom.CallType;
import com.lannelio.woodata.entities.UserBean;

import java.util.UUID;

import analytics.AnalyticsHelper;

/**
 * App helpers kept under this package name: the badge support flag, the device id sent as
 * "aaid", the strategy event report, the outgoing call start and the end of a traced section.
 */
public final class AppHelpers {

    /** Whether the launcher accepts badge counts. A failed badge update turns it off. */
    public static boolean badgeSupported = true;

    private static String aaid;

    /**
     * The id this install reports as "aaid". Made once, kept in the "device" preferences of the
     * application context (ChatKit.appContext), and reused after that.
     */
    public static synchronized String getAaid() {
        if (aaid == null) {
            SharedPreferences prefs = ChatKit.appContext.getSharedPreferences("device", Context.MODE_PRIVATE);
            String saved = prefs.getString("aaid", null);
            if (saved == null) {
                saved = UUID.randomUUID().toString();
                prefs.edit().putString("aaid", saved).apply();
            }
            aaid = saved;
        }
        return aaid;
    }

    /** Reports a strategy event (e.g. "answer_normal_video") for the strategy and the user. */
    public static void reportStrategyEvent(long strategyId, long userId, String event) {
        AnalyticsHelper.ClickSourceTracker.INSTANCE.reportStrategyEvent(strategyId, userId, event);
    }

    public static void reportStrategyEvent(int strategyId, long userId, String event) {
        reportStrategyEvent((long) strategyId, userId, event);
    }

    /**
     * Starts an outgoing call to user: the video or audio call screen opens as the caller
     * ("key-calling-role" 0; incoming calls use 1) with the peer under "userBean".
     */
    public static void startCall(CallType callType, UserBean user) {
        Context context = ChatKit.appContext;
        Intent intent = new Intent(context,
                callType == CallType.AUDIO ? RtcAudioCallActivity.class : RtcVideoCallActivity.class);
        intent.putExtra("key-calling-role", 0);
        intent.putExtra("userBean", user);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** End of a traced section; tracing is off in this build, so there is nothing to close. */
    public static void endTraceSection() {
    }
}
