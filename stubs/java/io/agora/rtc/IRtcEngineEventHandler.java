package io.agora.rtc;

/*
 * Stand-in for the Agora RTC SDK's engine event handler (the SDK is not served here). The
 * stand-in RtcEngine calls these on the main thread; subclasses override the ones they need.
 */
public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    /** reason 0: the user left the channel. */
    public void onUserOffline(int uid, int reason) {
    }

    public void onError(int err) {
    }
}
