/*
 * Plays the local audio file of a chat message and keeps at most one message as the current item,
 * using playback state and handler inherited from AudioPlayerBase. play first checks that external
 * storage is mounted when the storage root lives on it. It then stops any current playback, and
 * asking for the message already playing acts as a toggle that only stops it. Otherwise it builds
 * a fresh AudioPlayer with a completion listener, schedules stopRunnable after the given duration
 * and marks an unread incoming voice message as read. The shared instance is created lazily from
 * the app context.
 */
package app.chat

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import app.res2.StringRes
import app.storage.StoragePaths
import audio.AudioPlayController
import util.ToastUtil
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.media.player.AudioPlayer
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.lannelio.woochat.chat.adapters.msg.MessageAdapter

class AudioMessagePlayer(context: Context) :
    AudioPlayerBase<IMMessage>(context) {
    @JvmField
    var currentMessage: IMMessage? = null
    @JvmField
    var playing = false
    @JvmField
    var adapter: MessageAdapter? = null
    fun play(
        target: IMMessage,
        callback: AudioPlayController.PlayListener?,
        seekToPosition: Int,
        needSeek: Boolean,
        duration: Long
    ) {
        // Creates the shared StoragePaths lazily under its class lock, so concurrent callers get
        // the same object.
        val storage = synchronized(StoragePaths::class.java) {
            if (StoragePaths.instance == null) {
                StoragePaths.instance = StoragePaths()
            }
            StoragePaths.instance!!
        }
        val e = storage.rootPath
        val v = Environment.getExternalStorageDirectory().absolutePath
        // Shows the toast and returns before any playback is stopped or any state is changed.
        if (e.startsWith(v) && Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            ToastUtil.show(StringRes.sdcard_not_exist_error, 0)
            return
        }
        val item = PendingMessage(target)
        val attachment = target.attachment as AudioAttachment
        val path = attachment.path
        // changed is true only when the attachment has a local path; an empty path leaves current
        // playback alone and skips the read marking below.
        val changed = if (!TextUtils.isEmpty(path)) {
            if (isPlaying) {
                stopPlaying()
                // When the same message is requested again, playback is stopped and the method
                // returns, so changed is never set and nothing is restarted or marked read.
                if ((currentItem as PendingMessage).message.isTheSame(target)) {
                    // 目标正在被播放，停止退出
                    return
                }
            }
            // state is reset to 0 while the new player is set up and moved to 1 once it is ready;
            // stopPlaying releases in state 1 and calls player.stop() in state 2.
            state = 0
            currentItem = item
            player = AudioPlayer(context)
            player!!.setDataSource(path)
            listener = callback
            player!!.setOnPlayListener(
                AudioCompletionListener(
                    this,
                    player!!, currentItem!!
                ).apply { this.controlListener = callback })
            // The pending seek is recorded only when needSeek is set, but position always takes
            // seekToPosition.
            if (needSeek) {
                mSeekToPosition = seekToPosition
            }
            position = seekToPosition
            // stopRunnable fires after duration milliseconds, which bounds playback time;
            // stopPlaying cancels it when state is 1.
            handler.postDelayed(stopRunnable, duration)
            state = 1
            // 播放准备完毕回调
            callback?.onAudioControllerReady(currentItem)
            true
        } else {
            false
        }
        // 开始播放后将未读语音标记为已读
        if (changed && isUnreadAudio(target)) {
            target.status = MsgStatusEnum.read
            NIMClient.getService(MsgService::class.java).updateIMMessageStatus(target)
        }
    }

    /**
     * In state 1 the scheduled stop is cancelled, the player is released and the listener gets
     * onEndPlay; in state 2 only player.stop() is called; any other state does nothing.
     */
    fun stopPlaying() {
        // 停止媒体播放
        if (state == 2) {
            player!!.stop()
        } else if (state == 1) {
            handler.removeCallbacks(stopRunnable)
            release()
            if (listener != null) {
                listener!!.onEndPlay(currentItem)
            }
        }
    }

    companion object {
        /**
         * Double-checked lazy creation: the second null check inside the lock keeps two threads
         * from each building a player.
         */
        @JvmStatic
        var instance: AudioMessagePlayer? = null
            get() {
                if (field == null) {
                    synchronized(AudioMessagePlayer::class.java) {
                        if (field == null) {
                            field =
                                AudioMessagePlayer(kotlin.jvm.internal.ChatKit.appContext)
                        }
                    }
                }
                return field
            }

        /**
         * 判断消息类型是否为语音并且语音未读
         */
        @JvmStatic
        fun isUnreadAudio(message: IMMessage): Boolean {
            // All four must hold, so an outgoing message, one not yet downloaded, or one already
            // read is not treated as unread audio.
            return (message.msgType == MsgTypeEnum.audio && message.direct == MsgDirectionEnum.In
                    && message.attachStatus == AttachStatusEnum.transferred
                    && message.status != MsgStatusEnum.read)
        }
    }
}
