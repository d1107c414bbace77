/*
 * Plays call sounds through one shared instance. An incoming ring uses the device's default
 * ringtone in a looping MediaPlayer plus a repeating vibration, while the connecting tone is
 * loaded into a SoundPool and started from the load-complete callback. Each request in
 * playRingerType first stops whatever is playing through stopPlayback, which releases the
 * MediaPlayer, cancels vibration, stops and unloads the SoundPool sample, and unregisters the
 * ringer-mode receiver. loadSound registers that receiver, and it replays the current ringer type
 * when the device's ringer mode changes, so the sound follows the new mode.
 */
package com.lannelio.woochat.agora.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;

import app.res2.RawRes;

import app.chat.AppContext;

public final class AVChatSoundPlayer {

    public enum RingerTypeEnum {
        CONNECTING,
        NO_RESPONSE,
        PEER_BUSY,
        PEER_REJECT,
        RING,
    }

    /**
     * Created lazily by getInstance and never cleared here.
     */
    public static AVChatSoundPlayer instance;
    /**
     * Set when vibration starts and cleared when it is cancelled; null means there is nothing to
     * cancel.
     */
    public static Vibrator vibrator;

    public SoundPool soundPool;
    public AudioManager audioManager;
    /**
     * Taken from the app-wide holder when the single instance is built; setRingtonePlaying does
     * nothing if it is null.
     */
    public final Context context = AppContext.InstanceHolder.instance.context;
    public MediaPlayer mediaPlayer;
    public RingerModeReceiver ringerModeReceiver;
    public boolean receiverRegistered = false;
    public RingerTypeEnum ringerType; // 铃声类型(拨打、接听等)
    public boolean looping; // 循环播放
    /**
     * Zero means nothing is loaded. stopPlayback resets it to zero, which also makes a load
     * callback that arrives late skip playing.
     */
    public int loadedSoundId; // play在load成功后设置(区分是否已load)
    public int playStreamId; // play成功后设置(区分是否已播放)
    /**
     * Stays -1 until the SoundPool is first created; while it is -1 the ringer-mode receiver
     * ignores broadcasts.
     */
    public int lastRingerMode = -1; // 上一个铃声模式

    /**
     * Double-checked creation: the class lock is taken only while no instance exists yet.
     */
    public static AVChatSoundPlayer getInstance() {
        if (instance == null) {
            synchronized (AVChatSoundPlayer.class) {
                if (instance == null) {
                    instance = new AVChatSoundPlayer();
                }
            }
        }

        return instance;
    }

    /**
     * Always stops current playback first. On the first call it creates the pool (up to 10
     * streams) and records the ringer mode. In vibrate or silent mode nothing is loaded, so
     * loadedSoundId stays 0 and no tone plays until the receiver replays the type in normal mode.
     */
    public final void loadSound(int sound) {
        stopPlayback();

        if (soundPool == null) {
            soundPool = new SoundPool.Builder().setMaxStreams(10).build();
            soundPool.setOnLoadCompleteListener(loadListener);

            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            lastRingerMode = audioManager.getRingerMode();
        }

        setRingerReceiverRegistered(true); // 监听铃声模式变更

        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) { // 普通模式
            loadedSoundId = soundPool.load(context, sound, 1);
        }
    }

    /**
     * Stores the type before acting so the ringer-mode receiver can replay the same sound later.
     */
    public final synchronized void playRingerType(RingerTypeEnum ringerType) {
        int soundId = 0;
        Log.d("AVChatSoundPlayer", "play type->" + ringerType.name());

        this.ringerType = ringerType;
        switch (ringerType) {
            case RING:
                // RING leaves soundId at 0, so it never reaches the SoundPool. A ring already
                // going is stopped first, not left playing beside the new one.
                stopPlayback();
                setRingtonePlaying(true);

                // This flag only affects SoundPool playback; the ringtone MediaPlayer loops
                // because setRingtonePlaying sets it to loop.
                looping = true;
                break;

            case CONNECTING: // 拨打提示音
                looping = true;
                soundId = RawRes.waiting_answer;
                break;

            default:
                // NO_RESPONSE, PEER_BUSY and PEER_REJECT have no sound here; they only stop what
                // is playing.
                stopPlayback();
                break;
        }

        if (soundId != 0) { // 播放提示音
            loadSound(soundId);
        }
    }

    /**
     * Every failure is swallowed. Unregistering a receiver that is not registered throws
     * IllegalArgumentException, which the catch absorbs.
     */
    public final void setRingerReceiverRegistered(boolean registerFlag) {
        try {
            if (ringerModeReceiver == null) {
                ringerModeReceiver = new RingerModeReceiver();
            }
        } catch (Exception e) {
            return;
        }

        if (registerFlag) {
            try {
                receiverRegistered = true;
                IntentFilter ringerModeFilter = new IntentFilter();
                ringerModeFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
                context.registerReceiver(ringerModeReceiver, ringerModeFilter);
            } catch (Exception e) {
            }
        } else {
            try {
                context.unregisterReceiver(ringerModeReceiver);
                receiverRegistered = false;
            } catch (Exception e) {
            }
        }
    }

    /**
     * The result depends on the ringer mode. Silent gives no sound and no vibration. Vibrate gives
     * vibration only. Normal gives the looping ringtone plus vibration.
     */
    public final void setRingtonePlaying(boolean playing) {
        if (context == null) {
            return;
        }
        boolean needVibrate = false; // 是否需要震动
        int ringerMode = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
        // The player is released before the mode is checked, so a ring started in normal mode
        // still stops after the user switches to vibrate or silent.
        if (!playing && mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }

        switch (ringerMode) {
            case AudioManager.RINGER_MODE_VIBRATE: // 震动
                needVibrate = true;
                break;
            case AudioManager.RINGER_MODE_NORMAL: // 普通模式
                needVibrate = true;

                try {
                    if (playing) {
                        Uri playUri = RingtoneManager.getActualDefaultRingtoneUri(
                                context, RingtoneManager.TYPE_RINGTONE);
                        if (playUri != null) {
                            mediaPlayer = MediaPlayer.create(context, playUri);
                            if (mediaPlayer != null) { // 为空不处理
                                mediaPlayer.setLooping(true);
                                try {
                                    mediaPlayer.prepare();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                mediaPlayer.start();
                            }
                        }
                    } else {
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                    }
                } catch (Exception ignored) {
                }
                break;
        }
        // Starting vibrates only in vibrate or normal mode; stopping always reaches
        // setVibrating(false), so vibration is cancelled in every mode.
        if (needVibrate || !playing) {
            setVibrating(playing);
        }
    }

    public final void setVibrating(boolean playing) {
        if (playing) { // 开始震动
            // Fetched again on each start and kept in the static field so the stop branch can
            // cancel it.
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator.hasVibrator()) {
                // The first value is the delay before vibrating, then the values alternate between
                // on and off: wait 1000 ms, vibrate 1400 ms, and so on. With repeat index 0 the
                // pattern restarts from its first entry until cancel is called.
                long[] list = {1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400,
                        1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400,
                        1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400,
                        1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400,
                        1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400,
                        1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400,
                        1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400,
                        1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400,
                        1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400,
                        1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400,
                        1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400,
                        1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400,
                        1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400,
                        1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400,
                        1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400};
                vibrator.vibrate(list, 0); // repeat : 0 表示一直循环 , repeat : -1 表示不循环
            }
        } else { // 停止震动
            if (vibrator != null) {
                vibrator.cancel();
                vibrator = null;
            }
        }
    }

    /**
     * Can be called when nothing is playing, because each step checks its own state before acting.
     */
    public final void stopPlayback() {
        Log.d("AVChatSoundPlayer", "stop");
        setRingtonePlaying(false);

        if (soundPool != null) {
            // SoundPool.play returns 0 on failure, so zero also means there is no stream to stop.
            if (playStreamId != 0) {
                soundPool.stop(playStreamId);
                playStreamId = 0;
            }

            if (loadedSoundId != 0) {
                soundPool.unload(loadedSoundId);
                loadedSoundId = 0;
            }
        }

        // Unregisters only while the flag is set, which avoids a second unregisterReceiver call.
        if (receiverRegistered) {
            setRingerReceiverRegistered(false);
        }
    }

    // soundPool加载的回调
    public final SoundPool.OnLoadCompleteListener loadListener = new SoundPool.OnLoadCompleteListener() {
        @Override
        public void onLoadComplete(SoundPool sPool, int sampleId, int status) {
            // Plays only if the sample is still wanted (not unloaded by stopPlayback), the load
            // succeeded (status 0) and the device is still in normal mode.
            if (loadedSoundId != 0 && status == 0 && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) { // 只处理播放的
                // SoundPool takes volumes from 0 to 1: the ring volume as a share of its maximum.
                float streamVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_RING)
                        / audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
                // With ring volume 5 of a maximum of 7, both channels get about 0.71. A loop value
                // of -1 repeats until stopped and 0 plays once; rate 1 is normal speed.
                playStreamId = sPool.play(loadedSoundId, streamVolume, streamVolume, 1, looping ? -1 : 0, 1);
            }
        }
    };

    // 响铃模式变更监听
    public final class RingerModeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on a real change after the first mode was recorded. Replaying switches the
            // tone to suit the new mode: moving to normal loads the connecting tone, and moving to
            // vibrate stops it without loading.
            if (lastRingerMode != -1 && lastRingerMode != audioManager.getRingerMode()) {
                String intentAction = intent.getAction();
                if (intentAction.equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                    lastRingerMode = audioManager.getRingerMode();

                    AVChatSoundPlayer.this.playRingerType(ringerType);
                }
            }
        }
    }
}
