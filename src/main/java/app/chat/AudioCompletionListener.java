package app.chat;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import com.lannelio.woochat.chat.adapters.msg.MessageAdapter;

import java.util.List;

import audio.AudioPlayController;
import audio.PlayerItem;

/**
 * When a voice message finishes, this plays the next unread audio message in the list, or ends
 * continuous playback.
 */
public final class AudioCompletionListener extends AudioPlayerBase<IMMessage>.PlayListener {
    public final AudioMessagePlayer owner;

    public AudioCompletionListener(AudioMessagePlayer audioMessagePlayer, AudioPlayer audioPlayer, PlayerItem playable) {
        audioMessagePlayer.super(audioPlayer, playable);
        this.owner = audioMessagePlayer;
    }

    @Override
    public final void onCompletion() {
        // Callbacks are ignored when isActive returns false, so they cannot change the player's
        // state.
        if (!isActive()) {
            return;
        }
        AudioMessagePlayer audioMessagePlayer = this.owner;
        // The play state is reset before deciding whether to continue.
        audioMessagePlayer.resetPlayState();
        boolean playedNext = false;
        if (audioMessagePlayer.playing) {
            MessageAdapter messageAdapter = audioMessagePlayer.adapter;
            if (messageAdapter != null) {
                IMMessage current = audioMessagePlayer.currentMessage;
                if (current != null) {
                    List<IMMessage> list = messageAdapter.getData();
                    // Finds the current message's index. If it is not in the list, the search
                    // restarts from index 0.
                    int i = 0;
                    while (true) {
                        if (i < list.size()) {
                            if (list.get(i).equals(current)) {
                                break;
                            }
                            i++;
                        } else {
                            i = 0;
                            break;
                        }
                    }
                    // The forward scan for unread audio starts at the current message's own index.
                    int next = i;
                    while (true) {
                        if (next < list.size()) {
                            if (AudioMessagePlayer.isUnreadAudio(list.get(next))) {
                                break;
                            }
                            next++;
                        } else {
                            next = -1;
                            break;
                        }
                    }
                    // No unread audio remains, so continuous play stops and its state is cleared.
                    if (next == -1) {
                        audioMessagePlayer.playing = false;
                        audioMessagePlayer.adapter = null;
                        audioMessagePlayer.currentMessage = null;
                    } else {
                        IMMessage nextMessage = list.get(next);
                        AudioAttachment audioAttachment = (AudioAttachment) nextMessage.getAttachment();
                        if (AudioMessagePlayer.getInstance() != null && audioAttachment != null) {
                            // An attachment that is not fully transferred cannot be played, so the
                            // chain stops there.
                            if (nextMessage.getAttachStatus() != AttachStatusEnum.transferred) {
                                audioMessagePlayer.playing = false;
                                audioMessagePlayer.adapter = null;
                                audioMessagePlayer.currentMessage = null;
                            } else {
                                // Marking the message read before playing keeps the next scan from
                                // choosing it again.
                                if (nextMessage.getStatus() != MsgStatusEnum.read) {
                                    nextMessage.setStatus(MsgStatusEnum.read);
                                    NIMClient.getService(MsgService.class).updateIMMessageStatus(nextMessage);
                                }
                                // Playback stays on the player's current stream, with no delay.
                                AudioMessagePlayer.getInstance().play(nextMessage, null, audioMessagePlayer.stream, false, 0);
                                audioMessagePlayer.currentMessage = list.get(next);
                                messageAdapter.notifyDataSetChanged();
                                playedNext = true;
                            }
                        }
                    }
                }
            }
        }
        // onEndPlay fires whenever nothing new was started. This includes a null player instance
        // or attachment, where the playing flag is left as it was.
        if (!playedNext) {
            AudioPlayController.PlayListener listener = this.controlListener;
            if (listener != null) {
                listener.onEndPlay(audioMessagePlayer.playTag);
            }
        }
    }

    @Override
    public final void onError(String error) {
        if (!isActive()) {
            return;
        }
        // Errors and interrupts both end continuous playback and clear the current message.
        super.onError(error);
        AudioMessagePlayer audioMessagePlayer = this.owner;
        audioMessagePlayer.playing = false;
        audioMessagePlayer.adapter = null;
        audioMessagePlayer.currentMessage = null;
    }

    @Override
    public final void onInterrupt() {
        if (!isActive()) {
            return;
        }
        super.onInterrupt();
        AudioMessagePlayer audioMessagePlayer = this.owner;
        audioMessagePlayer.playing = false;
        audioMessagePlayer.adapter = null;
        audioMessagePlayer.currentMessage = null;
    }
}
