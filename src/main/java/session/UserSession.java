package session;

import android.os.Handler;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the IM data sync after login, as the IM login reports it (the session follows it from its
 * creation on). Screens that need the synced data add an observer while the sync runs; it is told
 * once, when the sync completes or when the 10 s timeout ({@link SyncTimeoutRunnable}) gives up
 * waiting.
 */
public final class UserSession {

    /** Version string the server reported, when one did. */
    public static String serverVersion;

    public LoginSyncStatus syncStatus = LoginSyncStatus.NO_BEGIN;
    public final List<Observer<Void>> observers = new ArrayList<>();
    public Handler handler;
    public Runnable timeoutRunnable;

    private UserSession() {
        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(this::onSyncStatus, true);
    }

    /** Records a sync status change from the IM login; completion releases the waiting observers. */
    public void onSyncStatus(LoginSyncStatus status) {
        syncStatus = status;
        if (status == LoginSyncStatus.SYNC_COMPLETED) {
            notifyObservers();
        }
    }

    /** Tells every waiting observer that it can go on, then forgets them and the pending timeout. */
    public void notifyObservers() {
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        List<Observer<Void>> waiting = new ArrayList<>(observers);
        observers.clear();
        for (Observer<Void> observer : waiting) {
            observer.onEvent(null);
        }
    }

    public static final class Holder {
        public static final UserSession INSTANCE = new UserSession();
    }
}
