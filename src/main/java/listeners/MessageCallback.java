package listeners;

/** Receives the outcome of a runtime permission request: true when every permission was granted. */
public interface MessageCallback {

    void onPermissionResult(boolean granted);
}
