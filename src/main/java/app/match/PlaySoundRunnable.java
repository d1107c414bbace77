/*
 * Plays one sound type on a SoundManager's pool, stopping any stream still playing first and
 * recording the new stream and sound ids on the manager. It runs on the manager's single-thread
 * executor, which playSound replaces on each call.
 */
package app.match;

import android.util.Log;

public final class PlaySoundRunnable implements Runnable {
  public final SoundManager manager;
  public final int soundType;

  public PlaySoundRunnable(SoundManager soundManager, int soundType) {
    this.manager = soundManager;
    this.soundType = soundType;
  }

  @Override
  public final void run() {
    SoundManager soundManager = this.manager;
    int intValue = soundManager.soundIds.get(this.soundType).intValue();
    int intValue2 = soundManager.altSoundIds.get(this.soundType).intValue();
    // The same sound played again uses its second loaded copy
    if (soundManager.currentSoundId != -1 && soundManager.currentSoundId == intValue) {
      // With soundIds 1 to 3 and altSoundIds 1 to 8, a first play of type 1 uses 3, a repeat sees
      // 3 and uses 8, and the next sees 8 and goes back to 3.
      intValue = intValue2;
    }
    int i = soundManager.currentStreamId;
    if (i != -1) {
      soundManager.soundPool.stop(i);
    }
    soundManager.currentStreamId =
        soundManager.soundPool.play(intValue, 10.0f, 10.0f, 1, 0, 1.0f);
    soundManager.currentSoundId = intValue;
    StringBuilder sb = new StringBuilder();
    sb.append(soundManager.currentStreamId);
    // Logs the stream id at error level under the tag mSoundPool.
    Log.e("mSoundPool", sb.toString());
  }
}
