package kotlin.jvm.internal;

import android.view.View;

import com.lannelio.woochat.custom.CallType;
import com.lannelio.woodata.entities.UserBean;

/**
 * View lookup and call start for the popular list; both do what f_2 does.
 */
public final class AppHelpers {

    /** The child of root with this id, or null (root itself is not matched). */
    public static View findChildViewById(int id, View root) {
        return f_2.v(id, root);
    }

    /** Opens the outgoing call screen for user. */
    public static void startCall(CallType callType, UserBean user) {
        f_2.V(callType, user);
    }
}
