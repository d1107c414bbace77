package app.match;

import android.media.SoundPool;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Single shared player. The id maps are filled by SoundLoadRunnable, and a null soundPool turns
 * playSound into a no-op.
 */
public final class SoundManager {
  public HashMap<Integer, Integer> altSoundIds;
  public HashMap<Integer, Integer> soundIds;
  public ExecutorService executor;
  // Stream of the sound now playing, -1 if none
  public int currentStreamId;
  public SoundPool soundPool;
  // Loaded sound id last played, -1 if none
  public int currentSoundId;

  public SoundManager() {
    // -1 marks nothing played yet, so the first play stops no stream and uses the first copy.
    this.currentStreamId = -1;
    this.currentSoundId = -1;
  }

  // Each call replaces the executor, dropping any play still pending
  public final void playSound(int i) {
    // Calls made before soundPool is set are dropped without error.
    if (this.soundPool != null) {
      ExecutorService executorService = this.executor;
      if (executorService != null) {
        executorService.shutdownNow();
      }
      this.executor = Executors.newSingleThreadExecutor();
      this.executor.execute(new PlaySoundRunnable(this, i));
    }
  }

  /**
   * instance is created when this holder class is first used, and class initialisation makes that
   * creation happen once across threads.
   */
  public static final class InstanceHolder {
    public static final SoundManager instance = new SoundManager();
  }
}
