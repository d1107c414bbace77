package app.results;

/** Hands the result of a call-permission request to the screen that asked. */
public final class ResultDispatcher {

    private ResultDispatcher() {
    }

    /** Told whether the permissions a call needs were granted. */
    public interface Listener {

        void onCallStateChanged(boolean granted);
    }
}
