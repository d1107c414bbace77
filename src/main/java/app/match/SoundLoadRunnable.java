/*
 * Loads five match sounds into the shared SoundManager's pool: keys 1 to 5 stand for jump_up,
 * jump_down, match_success, get_gold and jump. Each returned sound id goes into soundIds and a
 * second load of the same resource into altSoundIds under the same key. PlaySoundRunnable reads
 * both maps by those keys, so this numbering defines the sound types passed to playSound.
 */
package app.match;

import android.content.Context;
import android.media.SoundPool;

import app.matchres.Sounds;

public final class SoundLoadRunnable implements Runnable {
  public final Context context;
  public final SoundManager manager;

  public SoundLoadRunnable(Context context) {
    // Always works on the singleton instance, whose soundPool must be set before run, since every
    // load goes through it.
    this.manager = SoundManager.InstanceHolder.instance;
    this.context = context;
  }

  // Loads every sound twice so a sound can be replayed from the second copy
  @Override
  public final void run() {
    SoundManager soundManager = this.manager;
    SoundPool soundPool = soundManager.soundPool;
    int jumpUp = Sounds.jump_up;
    Context context = this.context;
    // Priority 1. SoundPool.load returns an id at once while decoding goes on in the background,
    // so a play right after may find the sound not ready yet.
    int load = soundPool.load(context, jumpUp, 1);
    soundManager.soundIds.put(1, load);
    SoundPool soundPool2 = soundManager.soundPool;
    int jumpDown = Sounds.jump_down;
    int load2 = soundPool2.load(context, jumpDown, 1);
    soundManager.soundIds.put(2, load2);
    SoundPool soundPool3 = soundManager.soundPool;
    int matchSuccess = Sounds.match_success;
    int load3 = soundPool3.load(context, matchSuccess, 1);
    soundManager.soundIds.put(3, load3);
    SoundPool soundPool4 = soundManager.soundPool;
    int getGold = Sounds.get_gold;
    int load4 = soundPool4.load(context, getGold, 1);
    soundManager.soundIds.put(4, load4);
    SoundPool soundPool5 = soundManager.soundPool;
    int jump = Sounds.jump;
    int load5 = soundPool5.load(context, jump, 1);
    soundManager.soundIds.put(5, load5);
    // Second copies reuse the same resource ids in the same order, so each key in altSoundIds
    // names the same sound as in soundIds.
    int load6 = soundManager.soundPool.load(context, jumpUp, 1);
    soundManager.altSoundIds.put(1, load6);
    int load7 = soundManager.soundPool.load(context, jumpDown, 1);
    soundManager.altSoundIds.put(2, load7);
    int load8 = soundManager.soundPool.load(context, matchSuccess, 1);
    soundManager.altSoundIds.put(3, load8);
    int load9 = soundManager.soundPool.load(context, getGold, 1);
    soundManager.altSoundIds.put(4, load9);
    int load10 = soundManager.soundPool.load(context, jump, 1);
    soundManager.altSoundIds.put(5, load10);
  }
}
