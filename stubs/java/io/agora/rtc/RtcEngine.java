package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * Stand-in for the Agora RTC SDK's RtcEngine (the SDK and its native engine are not served here).
 * No media: it records what the app sets, and channels are kept in memory for this process, so
 * engines that join the same channel see each other (onUserJoined / onUserOffline) and the joiner
 * gets onJoinChannelSuccess. Callbacks are posted to the main thread, as the app expects them
 * from another thread. Methods return 0 (success), like the SDK.
 */
public class RtcEngine {
    private static final Map<String, Map<Integer, RtcEngine>> CHANNELS = new LinkedHashMap<>();
    private static int nextUid = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    public final Context context;
    public final String appId;
    public final IRtcEngineEventHandler eventHandler;

    public int channelProfile;
    public boolean videoEnabled;
    public boolean audioEnabled;
    public String logFile;
    public boolean speakerphone;
    public int recordingSignalVolume = 100;
    public boolean localAudioMuted;
    public int cameraSwitches;
    /** The channel joined and this engine's uid in it; null / 0 when not in a channel. */
    public String channel;
    public int uid;
    /** Every call made on this engine, in order. */
    public final List<String> calls = new ArrayList<>();

    protected RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
        this.context = context;
        this.appId = appId;
        this.eventHandler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(context, appId, handler);
    }

    public int setChannelProfile(int profile) {
        calls.add("setChannelProfile " + profile);
        channelProfile = profile;
        return 0;
    }

    public int enableVideo() {
        calls.add("enableVideo");
        videoEnabled = true;
        return 0;
    }

    public int enableAudio() {
        calls.add("enableAudio");
        audioEnabled = true;
        return 0;
    }

    public int setLogFile(String filePath) {
        calls.add("setLogFile " + filePath);
        logFile = filePath;
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        calls.add("setDefaultAudioRoutetoSpeakerphone " + defaultToSpeaker);
        speakerphone = defaultToSpeaker;
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        calls.add("adjustRecordingSignalVolume " + volume);
        recordingSignalVolume = volume;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        calls.add("muteLocalAudioStream " + muted);
        localAudioMuted = muted;
        return 0;
    }

    public int switchCamera() {
        calls.add("switchCamera");
        cameraSwitches++;
        return 0;
    }

    /** uid 0 lets the engine pick one. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        calls.add("joinChannel " + channelName + " " + optionalUid);
        synchronized (RtcEngine.class) {
            if (channel != null) {
                leaveChannel();
            }
            int joinedUid = optionalUid != 0 ? optionalUid : nextUid++;
            Map<Integer, RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new LinkedHashMap<>();
                CHANNELS.put(channelName, members);
            }
            channel = channelName;
            uid = joinedUid;
            post(() -> eventHandler.onJoinChannelSuccess(channelName, joinedUid, 0));
            for (RtcEngine other : members.values()) {
                int otherUid = other.uid;
                post(() -> eventHandler.onUserJoined(otherUid, 0));
                other.post(() -> other.eventHandler.onUserJoined(joinedUid, 0));
            }
            members.put(joinedUid, this);
        }
        return 0;
    }

    public int leaveChannel() {
        calls.add("leaveChannel");
        synchronized (RtcEngine.class) {
            if (channel == null) {
                return 0;
            }
            Map<Integer, RtcEngine> members = CHANNELS.get(channel);
            int leftUid = uid;
            if (members != null) {
                members.remove(leftUid);
                for (RtcEngine other : members.values()) {
                    other.post(() -> other.eventHandler.onUserOffline(leftUid, 0));
                }
                if (members.isEmpty()) {
                    CHANNELS.remove(channel);
                }
            }
            channel = null;
            uid = 0;
        }
        return 0;
    }

    private void post(Runnable callback) {
        if (eventHandler != null) {
            handler.post(callback);
        }
    }
}
