package rtc;

import call.FloatingWindowManager;
import listener.CallSignalListener;

/**
 * Call events for the floating call window: whether the app may draw over other apps, and
 * removing the window when a call is over.
 */
public final class CallEventHandler implements CallSignalListener {

    /** Whether the overlay (floating window) permission is granted. */
    public boolean hasFloatPermission;

    public static final class Holder {
        public static final CallEventHandler INSTANCE = new CallEventHandler();
    }

    @Override
    public void onCallEnded() {
        FloatingWindowManager.InstanceHolder.instance.hideFloatView();
    }

    @Override
    public void onCallReset() {
        FloatingWindowManager.InstanceHolder.instance.hideFloatView();
    }
}
