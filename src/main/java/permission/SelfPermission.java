package permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Whether the app holds a runtime permission. */
public final class SelfPermission {

    private SelfPermission() {
    }

    /** PERMISSION_GRANTED or PERMISSION_DENIED; without a context the permission counts as denied. */
    public static int check(Context context, String permission) {
        if (context == null) {
            return PackageManager.PERMISSION_DENIED;
        }
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
