/*
 * Shows a chat text message in a styled bubble and, for received messages only, a translation line
 * below it. bindContentView styles the bubble through layoutDirection, which for received messages
 * calls setTranslateView to choose one of three states from the message's extensions: a remote
 * translation, a stored local result, or no result yet, which starts a translation.
 * startTranslate's callbacks write the outcome into the message's local extension, save it through
 * MsgService and post a MessageUpdateEvent. The next time setTranslateView runs for that message
 * it finds translate_state and does not start a new request.
 */
package com.lannelio.woochat.chat.atcholder.viewholder

import android.graphics.Color
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import util.DensityUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.IMMessage
import d8.MsgTextBinding
import kotlin.jvm.internal.ChatKit
import eventbus.EventBusHolder
import o7.MessageUpdateEvent
import call.Translator

open class MsgViewHolderText : MsgViewHolderBase() {


    /**
     * Assigned in getContentView. That must run before bindContentView or the companion's
     * onTranslateClick, or reading this lateinit property throws.
     */
    internal lateinit var binding: MsgTextBinding

    /**
     * Left empty because the view is inflated and bound in getContentView.
     */
    override fun inflateContentView() {

    }

    override fun getContentView(): View {
        binding = MsgTextBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun bindContentView() {
        layoutDirection()
        binding.messageItemText.setOnClickListener {
            onItemClick()
        }

        binding.messageItemText.text = getDisplayText();
        // LinkMovementMethod makes link spans in both the main and the translated text clickable.
        binding.messageItemText.movementMethod = LinkMovementMethod.getInstance()
        binding.messageItemTranslateText.movementMethod = LinkMovementMethod.getInstance()
    }


    /**
     * Subclasses override this to change only what the main text view shows; startTranslate still
     * translates message.content.
     */
    open fun getDisplayText(): String {
        return message.content
    }

    /**
     * Both directions use 10dp horizontal and 8dp vertical padding. Received messages get the
     * received bubble, dark text and the translation logic. Sent messages get white text, and
     * translateLay is always hidden for them.
     */
    private fun layoutDirection() {
        if (isReceivedMessage) {
            binding.messageContentArea.setBackgroundResource(ChatKit.options.receivedBubbleBackground)
            binding.messageItemText.setTextColor(Color.parseColor("#272727"))
            binding.messageItemText.setLinkTextColor(Color.parseColor("#272727"))
            binding.messageItemTranslateText.setTextColor(Color.parseColor("#272727"))
            binding.messageItemTranslateText.setLinkTextColor(Color.parseColor("#272727"))
            binding.translateTopLine.setBackgroundColor(Color.parseColor("#272727"))
            binding.messageContentArea.setPadding(
                DensityUtils.dp(10f), DensityUtils.dp(
                    8f
                ), DensityUtils.dp(10f), DensityUtils.dp(8f)
            )
            setTranslateView(super.message, this.binding)

        } else {
            binding.messageContentArea.setBackgroundResource(ChatKit.options.sentBubbleBackground)
            binding.messageItemText.setTextColor(Color.WHITE)
            binding.messageItemText.setLinkTextColor(Color.WHITE)
            binding.messageItemTranslateText.setTextColor(Color.WHITE)
            binding.messageItemTranslateText.setLinkTextColor(Color.WHITE)
            binding.translateTopLine.setBackgroundColor(Color.WHITE)
            binding.messageContentArea.setPadding(
                DensityUtils.dp(10f), DensityUtils.dp(
                    8f
                ), DensityUtils.dp(10f), DensityUtils.dp(8f)
            )
            binding.translateLay.visibility = View.GONE
        }
    }

    /**
     * Precedence: a non-empty remote transformContent wins over any local state. Next, a local
     * translate_state of true with translate_content shows that content. A translate_state of
     * false, or true without content, hides translateLay and shows translateSuccess. No
     * translate_state at all shows translateFails and starts a request. Example: localExtension
     * {translate_state=false} gives translateLay GONE and translateSuccess VISIBLE.
     */
    private fun setTranslateView(message: IMMessage, t: MsgTextBinding) {
        if (message.remoteExtension != null && !TextUtils.isEmpty(message.remoteExtension["transformContent"] as String?)) {
            t.messageItemTranslateText.text = message.remoteExtension["transformContent"] as String?
            binding.translateLay.visibility = View.VISIBLE
            setVisibility(t.translateFails, View.GONE, t.translateSuccess, View.GONE)
        } else if (message.localExtension != null && message.localExtension["translate_state"] != null) {
            if (message.localExtension["translate_state"] as Boolean && message.localExtension["translate_content"] != null) {
                t.messageItemTranslateText.text = message.localExtension["translate_content"] as String?
                binding.translateLay.visibility = View.VISIBLE
                setVisibility(t.translateFails, View.GONE, t.translateSuccess, View.GONE)
            } else {
                binding.translateLay.visibility = View.GONE
                setVisibility(t.translateFails, View.GONE, t.translateSuccess, View.VISIBLE)
            }
        } else {
            binding.translateLay.visibility = View.GONE
            setVisibility(t.translateFails, View.VISIBLE, t.translateSuccess, View.GONE)
            startTranslate(message)
        }
        // The listener is set again on every bind, so a reused row always retries the message it
        // currently shows.
        t.translateSuccess.setOnClickListener {
            setVisibility(t.translateFails, View.VISIBLE, t.translateSuccess, View.GONE)
            startTranslate(message)
        }
    }

    /**
     * Both callbacks get the message from Translator, which shadows the parameter. They create the
     * local extension map if it is missing, update it, save it with updateIMMessage and post
     * MessageUpdateEvent. onFail only sets translate_state to false, so any earlier
     * translate_content stays in the map.
     */
    private fun startTranslate(message: IMMessage) {
        Translator(message, message.content, false,
            object : Translator.TranslateListener {
                override fun onSuc(message: IMMessage, result: String?) {
                    var localExtension = message.localExtension
                    if (localExtension == null) {
                        localExtension = HashMap<String, Any>()
                    }
                    localExtension["translate_state"] = true
                    localExtension["translate_content"] = result
                    message.localExtension = localExtension
                    NIMClient.getService(MsgService::class.java).updateIMMessage(message)
                    EventBusHolder.getDefault().post(MessageUpdateEvent(message))
                }

                override fun onFail(message: IMMessage, result: String?) {
                    var localExtension = message.localExtension
                    if (localExtension == null) {
                        localExtension = HashMap<String, Any>()
                    }
                    localExtension["translate_state"] = false
                    message.localExtension = localExtension
                    NIMClient.getService(MsgService::class.java).updateIMMessage(message)
                    EventBusHolder.getDefault().post(MessageUpdateEvent(message))
                }
            })
    }

    /**
     * Gives both views the same visibility through the four-argument overload.
     */
    private fun setVisibility(firstView: View, secondView: View, visibility: Int) {
        setVisibility(firstView, visibility, secondView, visibility)
    }

    private fun setVisibility(firstView: View, visibility1: Int, secondView: View, visibility2: Int) {
        firstView.visibility = visibility1
        secondView.visibility = visibility2
    }


    companion object {
        /**
         * The translate click that PayClickListener's default case forwards: the same as the row's
         * own retry click.
         */
        @JvmStatic
        fun onTranslateClick(holder: MsgViewHolderText, extra: msgview.MsgHolder?, message: IMMessage, v: View?) {
            // Reaches the holder's private members because the companion belongs to the same
            // class; binding must already be inflated.
            holder.setVisibility(holder.binding.translateFails, View.VISIBLE, holder.binding.translateSuccess, View.GONE)
            holder.startTranslate(message)
        }
    }
}
