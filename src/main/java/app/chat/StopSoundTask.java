package app.chat;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Posted about one second after a notification sound starts, to cut it short.
 */
public final class StopSoundTask implements Runnable {

    @Override
    public final void run() {
        NotificationAlerter alerter = NotificationAlerter.getInstance();
        Log.d("NotificationSoundPlayer", "stop");
        MediaPlayer player = alerter.player;
        // Does nothing when no player exists.
        if (player != null) {
            player.stop();
            alerter.player.release();
            // Nulling the field makes a second run a no-op after release.
            alerter.player = null;
        }
    }
}
