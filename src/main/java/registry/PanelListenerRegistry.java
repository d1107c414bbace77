package registry;

import java.util.ArrayList;
import java.util.List;

/** The chat list panels that are open now; a panel adds its listener while it observes messages. */
public final class PanelListenerRegistry {

    /** Created by the first panel that registers. */
    public static PanelListenerRegistry instance;

    public final List<Object> listeners = new ArrayList<>();
}
