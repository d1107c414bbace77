package app.chat;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import audio.AudioPlayController;

/**
 * Retries playback once the request returns, whatever its code or exception.
 */
public final class ResendCallback extends RequestCallbackWrapper {
    public final AudioPlayController.PlayListener callback;
    public final long delayMillis;
    public final IMMessage message;
    public final AudioMessagePlayer owner;
    public final int position;

    public ResendCallback(AudioMessagePlayer audioMessagePlayer, IMMessage message, AudioPlayController.PlayListener callback, int position) {
        this.owner = audioMessagePlayer;
        this.message = message;
        this.callback = callback;
        this.position = position;
        // The delay is fixed at 500 ms.
        this.delayMillis = 500;
    }

    @Override
    public final void onResult(int code, Object result, Throwable exception) {
        // The retry call passes true as its fourth argument.
        this.owner.play(this.message, this.callback, this.position, true, this.delayMillis);
    }
}
