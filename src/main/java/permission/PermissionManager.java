package permission;

import com.lannelio.flame.utils.PermissionHelper;

import listeners.PermissionListener;

/** Holds the app's one permission requester. */
public final class PermissionManager {

    public static final PermissionManager instance = new PermissionManager();

    public final PermissionListener requester = new PermissionHelper();

    private PermissionManager() {
    }
}
