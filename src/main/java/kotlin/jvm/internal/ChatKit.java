package kotlin.jvm.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.lannelio.flame.R;
import com.lannelio.woodata.entities.ErrorData;

import com.lannelio.woochat.chat.http.SessionCustomization;
import com.netease.nimlib.sdk.media.record.RecordType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import im.UserInfoListener;
import util.ToastUtil;

/**
 * App-wide state and small helpers of the chat kit: application context, current IM account,
 * chat options, logging, keyboard and VIP entry.
 *
 * The application class sets appContext (its application context) in onCreate, before any screen
 * runs; account is set by the login callbacks.
 *
 * An instance observes a screen's request errors: each one shows the network toast.
 */
public final class ChatKit implements Observer<ErrorData> {

    /** Application context. Set by the application class in onCreate. */
    public static Context appContext;

    /** Current IM account, written at login. */
    public static String account;

    /** Chat options (bubble backgrounds, voice recording). */
    public static Options options = new Options();

    /** Push settings for sent messages; while null no push payload is attached. */
    public static Object pushSettings;

    /** Customization of P2P chat sessions. */
    public static SessionCustomization p2pCustomization = new SessionCustomization();

    /** Test environment: requests go to the test host. */
    public static boolean testEnvironment;

    /** Set when the process was restarted under an open screen; screens then restart the app. */
    public static boolean processRestarted;

    private static final UserInfoObservable userInfoObservable = new UserInfoObservable();

    @Override
    public void onChanged(ErrorData errorData) {
        ToastUtil.show(R.string.network_is_not_available, Toast.LENGTH_SHORT);
    }

    /** Chat options. */
    public static final class Options {
        /** Background of received message bubbles (drawable id, 0 = none). */
        public int receivedBubbleBackground;
        /** Background of sent message bubbles (drawable id, 0 = none). */
        public int sentBubbleBackground;
        /** Longest voice message, in seconds. */
        public int maxDuration = 60;
        /** Format of recorded voice messages. */
        public RecordType recordType = RecordType.AAC;

        public int getMaxDuration() {
            return maxDuration;
        }
    }

    /** Listeners told when user info of some accounts has changed. */
    public static final class UserInfoObservable {
        private final List<UserInfoListener> listeners = new ArrayList<>();

        /** Adds listener when register is true, removes it otherwise. */
        public synchronized void registerObserver(UserInfoListener listener, boolean register) {
            if (register) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            } else {
                listeners.remove(listener);
            }
        }

        /** Tells every registered listener that these accounts changed. */
        public void notifyUsersChanged(List<String> accounts) {
            List<UserInfoListener> copy;
            synchronized (this) {
                copy = new ArrayList<>(listeners);
            }
            for (UserInfoListener listener : copy) {
                listener.onUsersChanged(accounts);
            }
        }
    }

    public static UserInfoObservable getUserInfoObservable() {
        return userInfoObservable;
    }

    /** Current time as text, for log lines. */
    public static String currentTimeText() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    /** Logs an event of a screen: code, screen tag, action and message. */
    public static void logEvent(int code, String tag, String action, String message) {
        Log.i(tag, code + " " + action + ": " + message);
    }

    /** Logs message; a Throwable source is logged with its stack trace, any other by its class. */
    public static void log(Object source, String message) {
        if (source instanceof Throwable) {
            Log.e("k_2", message, (Throwable) source);
        } else {
            Log.d(source == null ? "k_2" : source.getClass().getSimpleName(), message);
        }
    }

    /** Opens the VIP page. */
    public static void openVip(Activity activity) {
        activity.startActivity(new Intent("com.lannelio.flame.vip"));
    }

    /** Hides the soft keyboard shown for view's window. */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Whether the collection is null or empty. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
