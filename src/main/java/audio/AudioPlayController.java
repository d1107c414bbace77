package audio;

import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;

/**
 * Listener types of the voice message player.
 */
public final class AudioPlayController {

    private AudioPlayController() {
    }

    /** What a voice message row hears about the item being played. */
    public interface PlayListener {
        void onAudioControllerReady(PlayerItem item);

        void onEndPlay(PlayerItem item);

        void updatePlayingProgress(PlayerItem item, long position);
    }

    /**
     * The listener set on the AudioPlayer for one item: it passes progress and the end of playback
     * on to audioListener, which a row may swap or clear while the item plays.
     */
    public abstract static class PlayListenerAdapter implements OnPlayListener {
        public final AudioPlayer player;
        public final PlayerItem item;
        public PlayListener audioListener;

        public PlayListenerAdapter(AudioPlayer player, PlayerItem item) {
            this.player = player;
            this.item = item;
        }

        @Override
        public void onPrepared() {
        }

        @Override
        public void onPlaying(long curPosition) {
            if (audioListener != null) {
                audioListener.updatePlayingProgress(item, curPosition);
            }
        }

        @Override
        public void onCompletion() {
            if (audioListener != null) {
                audioListener.onEndPlay(item);
            }
        }

        @Override
        public void onInterrupt() {
            if (audioListener != null) {
                audioListener.onEndPlay(item);
            }
        }

        @Override
        public void onError(String error) {
            if (audioListener != null) {
                audioListener.onEndPlay(item);
            }
        }
    }
}
