package eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one event bus: EventBus's default instance, under the names the callers use.
 */
public final class EventBusHolder {

    private EventBusHolder() {
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus get() {
        return EventBus.getDefault();
    }

    public static EventBus bus() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
