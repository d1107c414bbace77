/*
 * Provides one shared alerter that plays the default notification sound once and vibrates the
 * device, using the context held by AppContext's instance holder.
 */
package app.chat;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

public final class NotificationAlerter {
  public static NotificationAlerter instance;
  public static NotificationAlerter getInstance() {
    // Double-checked creation: the lock is taken only while no instance exists yet.
    if (instance == null) {
      synchronized (NotificationAlerter.class) {
        if (instance == null) {
          instance = new NotificationAlerter();
        }
      }
    }
    return instance;
  }

  public final Context context;
  public MediaPlayer player;
  public Vibrator vibrator;

  public NotificationAlerter() {
    context = AppContext.InstanceHolder.instance.context;
  }

  public final void playRingtone() {
    final Context context = this.context;
    try {
      // A sound that is still playing is not restarted, so rapid alerts do not overlap.
      if (player != null && player.isPlaying()) {
        return;
      }

      Uri releaseUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
      // With no default notification sound set, or if the player cannot be created, nothing plays.
      if (releaseUri == null) {
        return;
      }
      player = MediaPlayer.create(context, releaseUri);
      if (player == null) {
        return;
      }
      player.setLooping(false);

      try {
        player.prepare();
      } catch (Exception e) {
        e.printStackTrace();
      }
      // A failing prepare() is only logged and start() is still tried; any other exception is
      // swallowed by the outer catch.
      player.start();
    } catch (Exception e) {
      // ignore exceptions
    }
  }

  public final void vibrate() {
    vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    if (vibrator.hasVibrator()) {
      // The pattern {0, 1000} means no delay, then one second of vibration; -1 turns off
      // repeating.
      vibrator.vibrate(new long[] {0, 1000}, -1);
    }
  }
}
