package listeners;

import androidx.fragment.app.FragmentActivity;

/** Asks the user for runtime permissions and reports the outcome to the callback. */
public interface PermissionListener {

    void requestPermissions(FragmentActivity activity, MessageCallback callback, String... permissions);
}
