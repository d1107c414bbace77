package video;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * Stand-in for the Zego video player manager (the Zego SDK is not served here). No playback: it
 * records the state of each player key the feed pauses and resumes; releaseAll drops them all.
 * Every call is also kept in CALLS, e.g. "pause KEY", "resume KEY", "releaseAll".
 */
public final class ZegoManager {
    /** Player key to its last state, "paused" or "playing". */
    public static final Map<String, String> PLAYERS = new LinkedHashMap<>();
    public static final List<String> CALLS = new ArrayList<>();

    private ZegoManager() {
    }

    public static synchronized void pause(String key) {
        PLAYERS.put(key, "paused");
        CALLS.add("pause " + key);
    }

    public static synchronized void resume(String key) {
        PLAYERS.put(key, "playing");
        CALLS.add("resume " + key);
    }

    public static synchronized void releaseAll() {
        PLAYERS.clear();
        CALLS.add("releaseAll");
    }
}
