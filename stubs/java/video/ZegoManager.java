package video;

import java.util.LinkedHashMap;
import java.util.Map;

/*
 * Stand-in for the Zego video player manager (the Zego SDK is not served here). No playback: it
 * records the state of each player key the feed pauses and resumes; releaseAll drops them all.
 */
public final class ZegoManager {
    /** Player key to its last state, "paused" or "playing". */
    public static final Map<String, String> PLAYERS = new LinkedHashMap<>();

    private ZegoManager() {
    }

    public static synchronized void pause(String key) {
        PLAYERS.put(key, "paused");
    }

    public static synchronized void resume(String key) {
        PLAYERS.put(key, "playing");
    }

    public static synchronized void releaseAll() {
        PLAYERS.clear();
    }
}
