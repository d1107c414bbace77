package chatcache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Chat data kept in memory for the logged-in user (by key); cleared when the user is logged out.
 */
public final class ChatCache {
    public final Map<String, Object> cache = new ConcurrentHashMap<>();

    public static final class InstanceHolder {
        public static final ChatCache instance = new ChatCache();
    }
}
