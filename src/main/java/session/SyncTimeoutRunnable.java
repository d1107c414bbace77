package session;

/** Stops waiting for the IM data sync: the observers of the session are released as if it had completed. */
public final class SyncTimeoutRunnable implements Runnable {

    public final UserSession session;

    public SyncTimeoutRunnable(UserSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        session.notifyObservers();
    }
}
