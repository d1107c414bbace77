package app.chat;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;

import audio.AudioPlayController;
import audio.PlayerItem;

/**
 * Plays one voice item at a time. A subclass prepares {@link #player} for {@link #currentItem},
 * sets {@link #state} to 1 and posts {@link #stopRunnable}, which starts the player after the
 * delay (state 2). The row that asked is told through {@link #listener}; the player's own events
 * go to a {@link PlayListener}.
 * States: 0 idle, 1 prepared and waiting for the delayed start, 2 playing.
 */
public abstract class AudioPlayerBase<T> {

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public int state;
    public AudioPlayer player;
    public PlayerItem currentItem;
    /** The item the last started playback was for; still set after the play state is reset. */
    public PlayerItem playTag;
    public AudioPlayController.PlayListener listener;
    public int mSeekToPosition;
    public int position;
    /** AudioManager stream the player starts on: STREAM_VOICE_CALL (0) in earphone mode, else STREAM_MUSIC (3). */
    public int stream = AudioManager.STREAM_MUSIC;
    private boolean earphoneMode;

    /** Starts the prepared player once the requested delay has passed. */
    public final Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            if (player == null || state != 1) {
                return;
            }
            playTag = currentItem;
            player.start(stream);
            if (mSeekToPosition > 0) {
                player.seekTo(mSeekToPosition);
                mSeekToPosition = 0;
            }
            state = 2;
        }
    };

    public AudioPlayerBase(Context context) {
        this.context = context;
    }

    /** True from preparing an item until its playback ends or is stopped. */
    public boolean isPlaying() {
        return state != 0;
    }

    public boolean getEarphoneMode() {
        return earphoneMode;
    }

    /** Earphone mode plays through the earpiece (voice-call stream) instead of the speaker. */
    public void setEarphoneMode(boolean earphoneMode) {
        this.earphoneMode = earphoneMode;
        this.stream = earphoneMode ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
    }

    /** Forgets the player (its events are no longer heard) and returns to idle. */
    public void release() {
        if (player != null) {
            player.setOnPlayListener(null);
            player = null;
        }
        state = 0;
    }

    /** Ends the current play state: a pending start is dropped and the player released. */
    public void resetPlayState() {
        handler.removeCallbacks(stopRunnable);
        release();
    }

    /**
     * Events of one player for one item. They count only while that player still plays that
     * item ({@link #isActive}); progress and the end of playback go to {@link #controlListener}.
     */
    public class PlayListener implements OnPlayListener {

        public final AudioPlayer audioPlayer;
        public final PlayerItem item;
        public AudioPlayController.PlayListener controlListener;

        public PlayListener(AudioPlayer audioPlayer, PlayerItem item) {
            this.audioPlayer = audioPlayer;
            this.item = item;
        }

        public boolean isActive() {
            return player == audioPlayer && currentItem == item;
        }

        @Override
        public void onPrepared() {
        }

        @Override
        public void onPlaying(long curPosition) {
            if (isActive() && controlListener != null) {
                controlListener.updatePlayingProgress(item, curPosition);
            }
        }

        @Override
        public void onCompletion() {
            if (!isActive()) {
                return;
            }
            resetPlayState();
            if (controlListener != null) {
                controlListener.onEndPlay(item);
            }
        }

        @Override
        public void onInterrupt() {
            if (!isActive()) {
                return;
            }
            resetPlayState();
            if (controlListener != null) {
                controlListener.onEndPlay(item);
            }
        }

        @Override
        public void onError(String error) {
            if (!isActive()) {
                return;
            }
            resetPlayState();
            if (controlListener != null) {
                controlListener.onEndPlay(item);
            }
        }
    }
}
