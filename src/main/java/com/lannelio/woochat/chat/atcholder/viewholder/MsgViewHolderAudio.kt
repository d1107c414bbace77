/*
 * Shows a voice message bubble whose width grows with its duration, and drives playback through
 * the shared AudioMessagePlayer instance. On each bind, the bubble is laid out by direction, the
 * alert, progress and unread views are refreshed, and playback state is synced. If this message is
 * the one now playing, the holder's listener is attached so animation and progress follow it.
 * Otherwise, a listener this holder left on the player is detached and the bubble is reset. The
 * duration view's tag holds the bound message uuid, and every playback callback checks it so
 * events for a recycled holder are dropped.
 */
package com.lannelio.woochat.chat.atcholder.viewholder

import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.res2.IdRes
import app.res2.LayoutRes
import util.DensityUtils
import call.CallState
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.media.player.OnPlayListener
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.lannelio.woochat.chat.adapters.msg.MessageAdapter
import com.lannelio.wooui.views.VoiceProgress
import databinding.AudioBinding
import java.io.File
import java.math.BigDecimal
import app.chat.AudioMessagePlayer
import app.chat.AudioPlayerBase
import audio.AudioPlayController
import app.chat.PendingMessage
import audio.PlayerItem
import app.chat.ResendCallback
import kotlin.jvm.internal.ChatKit

class MsgViewHolderAudio : MsgViewHolderBase() {
    /**
     * Assigned in inflateContentView; until then onItemClick returns early, and the `!!` in
     * controlPlaying would throw.
     */
    private var audioControl: AudioMessagePlayer? = null

    private lateinit var binding: AudioBinding

    override fun getContentView(): View {
        val view = LayoutInflater.from(context).inflate(LayoutRes.woo_im_msg_item_audio, null, false)
        val msg_audio_container = ViewBindings.findChildViewById(view, IdRes.msg_audio_container) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                IdRes.msg_audio_container))
        val msg_audio_duration = ViewBindings.findChildViewById(view, IdRes.msg_audio_duration) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                IdRes.msg_audio_duration))
        val msg_audio_playing_animation = ViewBindings.findChildViewById(view, IdRes.msg_audio_playing_animation) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                IdRes.msg_audio_playing_animation))
        val msg_audio_unr_indicator =
            ViewBindings.findChildViewById(view, IdRes.msg_audio_unr_indicator) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                    IdRes.msg_audio_unr_indicator))
        val voiceProgress = ViewBindings.findChildViewById(view, IdRes.voiceProgress) as VoiceProgress?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                IdRes.voiceProgress))
        binding = AudioBinding(view as LinearLayout, msg_audio_container, msg_audio_duration, msg_audio_playing_animation, msg_audio_unr_indicator, voiceProgress)
        return view
    }

    override fun inflateContentView() {
        // playAudio and stopAudio only act when this view's background is an AnimationDrawable.
        binding.msgAudioPlayingAnimation.setBackgroundResource(0)
        audioControl = AudioMessagePlayer.instance
    }

    override fun bindContentView() {
        // controlPlaying comes last because it sets the uuid tags that isTheSame compares in later
        // callbacks.
        layoutByDirection()
        refreshStatus()
        controlPlaying()
    }

    override fun onItemClick() {
        val audioControl = this.audioControl ?: return

        // An incoming voice message cannot play until its attachment is transferred. A failed or
        // never-started download is restarted, a transfer already in progress is left alone, and
        // this click never plays.
        if (message.direct === MsgDirectionEnum.In && (message.attachStatus !== AttachStatusEnum.transferred)
        ) { // 如果是接收到的语音，则要nos下载完成后才能播放
            // 下载语音文件
            if (message.attachStatus === AttachStatusEnum.fail || message.attachStatus === AttachStatusEnum.def) {
                val msgService = NIMClient.getService(MsgService::class.java)
                msgService.downloadAttachment(message, false)
            }

            return
        }

        // No playback starts while a call is being answered.
        if (CallState.InstanceHolder.instance.isAnswering()) {
            return
        }

        // The unread dot is hidden at once on play; refreshStatus hides it on later binds only
        // after the status becomes read.
        if (message.status !== MsgStatusEnum.read) {
            binding.msgAudioUnrIndicator.visibility = View.GONE
        }

        initPlayAnim()

        // 0 plays through the earpiece, 3 through the speaker
        val streamType = if (audioControl.earphoneMode) 0 else 3
        val attachment: FileAttachment = message.attachment as AudioAttachment
        // If the saved file is gone, the attachment is downloaded again and the playback arguments
        // go to ResendCallback; otherwise playback starts straight away.
        if (!File(attachment.pathForSave).exists()) {
            NIMClient.getService(MsgService::class.java).downloadAttachment(message, false)
                .setCallback(ResendCallback(audioControl, message, onPlayListener, streamType))
        } else {
            audioControl.play(message, onPlayListener, streamType, true, 500L)
        }

        val messageAdapter: MessageAdapter = adapter
        // The player's playing flag, adapter and current message are set in both branches,
        // including while a re-download is still pending.
        audioControl.playing = true
        audioControl.adapter = messageAdapter
        audioControl.currentMessage = message
    }

    /**
     * Each callback first confirms the holder still shows the message with this uuid, so a
     * recycled holder ignores progress for a message it no longer shows.
     */
    private val onPlayListener: AudioPlayController.PlayListener = object : AudioPlayController.PlayListener {
        override fun onAudioControllerReady(file: PlayerItem) {
            if (!isTheSame(message.uuid)) {
                return
            }
            playAudio()
        }

        override fun onEndPlay(mp: PlayerItem) {
            if (!isTheSame(message.uuid)) {
                return
            }
            // When playback ends, the bar returns to zero and the label shows the full length,
            // taken from the ended item's attachment.
            updateAudioTime(0, (( mp as PendingMessage).message.attachment as AudioAttachment).duration )
            stopAudio()
        }

        override fun updatePlayingProgress(last: PlayerItem, crt: Long) {
            if (!isTheSame(message.uuid)) {
                return
            }
            // Progress past the attachment's duration is ignored, so the bar never goes beyond
            // full.
            if (crt > ((last as PendingMessage).message.attachment as AudioAttachment).duration) return
            updateAudioTime(crt, (last.message.attachment as AudioAttachment).duration)
        }
    }

    private fun controlPlaying() {
        val duration = (message.attachment as AudioAttachment).duration
        setAudioBubbleWidth(duration)
        binding.msgAudioDuration.tag =
            message.uuid
        binding.voiceProgress.tag = message.uuid
        val audioControl = this.audioControl!!
        // Another message, or nothing, is playing. If the player still holds this holder's
        // listener, it is cleared on both the controller and the underlying player's PlayListener,
        // so the old message's progress no longer reaches this recycled view.
        if (!isMessagePlaying(audioControl, message)) {
            // playing A, transfer to B , release A first, set null to audio control aud recorder
            val currentListener = audioControl.listener
            if (currentListener != null && currentListener == onPlayListener) {
                audioControl.listener = null
                if (audioControl.isPlaying()) {
                    val playerListener: OnPlayListener? = audioControl.player.onPlayListener
                    if (playerListener != null) {
                        (playerListener as AudioPlayerBase<*>.PlayListener).controlListener = null
                    }
                }
            }

            updateAudioTime(0, duration)
            stopAudio()
        } else {
            // Rebinding the message that is playing, for example after scrolling back, reattaches
            // this holder on both levels so progress and animation continue.
            audioControl.listener = onPlayListener
            if (audioControl.isPlaying()) {
                val playerListener: OnPlayListener? = audioControl.player.onPlayListener
                if (playerListener != null) {
                    (playerListener as AudioPlayerBase<*>.PlayListener).controlListener = onPlayListener
                }
            }
            playAudio()
        }
    }

    private fun refreshStatus() {
        val attachment = message.attachment as AudioAttachment
        val status = message.status
        val attachStatus = message.attachStatus
        val alertButton = findViewById<View>(IdRes.msg_item_alert)
        val progressBar = findViewById<View>(IdRes.msg_item_progress)
        // alert button
        if (TextUtils.isEmpty(attachment.path)) {
            if (attachStatus !== AttachStatusEnum.fail && status !== MsgStatusEnum.fail) {
                alertButton.visibility = View.GONE
            } else {
                alertButton.visibility = View.VISIBLE
            }
        }
        // progress bar
        if (status === MsgStatusEnum.sending ||
            attachStatus === AttachStatusEnum.transferring) {
            progressBar.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.GONE
        }
        // unread indicator
        if (isReceivedMessage && attachStatus === AttachStatusEnum.transferred && status !== MsgStatusEnum.read) {
            binding.msgAudioUnrIndicator.visibility = View.VISIBLE
        } else {
            binding.msgAudioUnrIndicator.visibility = View.GONE
        }
    }

    private fun setAudioBubbleWidth(audioDuration: Long) {
        // The duration in milliseconds is rounded to whole seconds, so 12,300 becomes 12 before
        // the width is computed.
        val seconds = BigDecimal((audioDuration / 1000f).toDouble()).setScale(0, 4).toInt().toLong()
        // 气泡长度
        val width = calculateBubbleWidth(seconds, ChatKit.options.maxDuration)
        // width控制
        val layoutParamsVp = binding.voiceProgress.layoutParams
        layoutParamsVp.width = width
        layoutParamsVp.height = DensityUtils.dp2px(18f)
        binding.voiceProgress.layoutParams = layoutParamsVp
    }

    /**
     * Durations of zero or less get the minimum width, and durations above maxAudioDuration get
     * the maximum. In between, the width follows an arctangent curve. On a 1080-pixel screen, the
     * max is 648 and the min 202, so addedWidth is 446. At 10 seconds, atan(1) is about 0.785;
     * times 0.6366 that is about 0.5, giving 202 + 223 = 425. The final clamp keeps results inside
     * the min and max.
     */
    private fun calculateBubbleWidth(audioDuration: Long, maxAudioDuration: Int): Int {
        var bubbleWidth: Int
        val maxBubbleWidth: Int = getAudioMaxEdge()
        val minBubbleWidth: Int = getAudioMinEdge()
        val addedWidth = maxBubbleWidth - minBubbleWidth
        if (audioDuration <= 0) {
            bubbleWidth = minBubbleWidth
        } else if (audioDuration > 0 && audioDuration <= maxAudioDuration) {
            bubbleWidth = (Math.atan(audioDuration / 10.0)
                    * (addedWidth * 0.6366197723675814)
                    + minBubbleWidth)
                .toInt()
        } else {
            bubbleWidth = maxBubbleWidth
        }
        if (bubbleWidth < minBubbleWidth) {
            bubbleWidth = minBubbleWidth
        } else if (bubbleWidth > maxBubbleWidth) {
            bubbleWidth = maxBubbleWidth
        }
        return bubbleWidth
    }

    private fun layoutByDirection() {
        // Received bubbles put the animation on the left and the duration on the right, with a
        // grey bar on black, white text and wider left padding. Sent bubbles mirror this, use
        // white and black instead, and always hide the unread dot.
        if (isReceivedMessage) {
            setGravity(binding.msgAudioPlayingAnimation, Gravity.CENTER_VERTICAL or Gravity.LEFT)
            setGravity(binding.msgAudioDuration, Gravity.CENTER_VERTICAL or Gravity.RIGHT)
            binding.voiceProgress.setPregressColor(Color.parseColor("#999999"))
            binding.voiceProgress.setPregressBgColor(Color.BLACK)
            binding.msgAudioContainer.setBackgroundResource(ChatKit.options.receivedBubbleBackground)
            binding.msgAudioContainer.setPadding(DensityUtils.dp2px(15f),
                DensityUtils.dp2px(8f),
                DensityUtils.dp2px(10f),
                DensityUtils.dp2px(8f))
            binding.msgAudioDuration.setTextColor(Color.WHITE)
        } else {
            binding.voiceProgress.setPregressColor(Color.WHITE)
            binding.voiceProgress.setPregressBgColor(Color.parseColor("#80ffffff"))
            setGravity(binding.msgAudioPlayingAnimation, Gravity.CENTER_VERTICAL or Gravity.RIGHT)
            setGravity(binding.msgAudioDuration, Gravity.CENTER_VERTICAL or Gravity.LEFT)
            binding.msgAudioUnrIndicator.visibility = View.GONE
            binding.msgAudioContainer.setBackgroundResource(ChatKit.options.sentBubbleBackground)
            binding.msgAudioContainer.setPadding(DensityUtils.dp2px(10f),
                DensityUtils.dp2px(8f),
                DensityUtils.dp2px(15f),
                DensityUtils.dp2px(8f))
            binding.msgAudioDuration.setTextColor(Color.BLACK)
        }
    }

    private fun playAudio() {
        // 开始播放动画
        if (binding.msgAudioPlayingAnimation.background is AnimationDrawable) {
            (binding.msgAudioPlayingAnimation.background as AnimationDrawable).start()
        }
    }

    private fun stopAudio() {
        // 停止播放动画
        if (binding.msgAudioPlayingAnimation.background is AnimationDrawable) {
            (binding.msgAudioPlayingAnimation.background as AnimationDrawable).stop()
            endPlayAnim()
        }
    }

    private fun isTheSame(msgId: String?): Boolean {
        // A null or empty msgId never matches, even against an empty tag.
        val otherTag = binding.msgAudioDuration.tag.toString()
        return !TextUtils.isEmpty(msgId)
                && msgId == otherTag
    }

    /**
     * crt and max are milliseconds. For example, crt 1500 and max 4000 set the bar to 0.375 and
     * the label to 2" because 1.5 seconds rounds half up.
     */
    private fun updateAudioTime(crt: Long, max: Long) {
        val current = crt.toFloat()
        val duration = BigDecimal((current / 1000f).toDouble())
            .setScale(0, BigDecimal.ROUND_HALF_UP)
            .toInt().toLong()
        binding.voiceProgress.setProgress(current * 1f / max)
        if (duration >= 0) {
            binding.msgAudioDuration.text = "$duration\""
        } else {
            binding.msgAudioDuration.text = ""
        }
    }

    private fun initPlayAnim() {
    }

    private fun endPlayAnim() {
    }

    /**
     * True only when the player is playing, its current item is a PendingMessage, and that item's
     * message isTheSame as the given one.
     */
    fun isMessagePlaying(player: AudioMessagePlayer, message: IMMessage): Boolean {
        val ready = player.isPlaying()
        val msg = if (ready && PendingMessage::class.java.isInstance(player.currentItem)) {
            (player.currentItem as PendingMessage).message
        } else {
            null
        }
        return if (msg != null && msg.isTheSame(message)) {
            true
        } else {
            false
        }
    }

    companion object {
        const val CLICK_TO_PLAY_AUDIO_DELAY = 500

        @JvmStatic
        fun getAudioMaxEdge(): Int {
            return (DensityUtils.screenWidth * 0.6).toInt()
        }

        @JvmStatic
        fun getAudioMinEdge(): Int {
            return (DensityUtils.screenWidth * 0.1875).toInt()
        }
    }
}
