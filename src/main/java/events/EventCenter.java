package events;

import org.greenrobot.eventbus.EventBus;

/**
 * The main screen's event bus: the app's one EventBus instance.
 */
public final class EventCenter {

    private EventCenter() {
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
