/*
 * Binds chat messages of the NIM SDK to the rows of a list, one IMMessage per woo_msg_item row.
 * For each row, convert picks a BaseMsgViewHolder class from the message type and the attachment's
 * class hierarchy. It reuses or creates that holder through holderCache, which is keyed by adapter
 * position, and lets the holder inflate and bind the content. The adapter itself then draws the
 * shared parts of the row: the time header, the send-status icons, the avatars, left, right or
 * centre placement with a bubble background, and a warning hint. For strategy messages, the first
 * bind reports a read event and saves a readStatus flag, so later binds skip the report.
 */
package com.lannelio.woochat.chat.adapters.msg

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.lannelio.woochat.chat.atcholder.CustomConsumePriPhotoAttachment
import com.lannelio.woochat.chat.atcholder.CustomMsgQuestionAttachment
import com.lannelio.woochat.chat.atcholder.viewholder.MsgViewHolderText
import com.lannelio.woochat.chat.atcholder.viewholder.MsgViewHolderUnknown
import com.lannelio.woodata.entities.UserBean
import image.ImageLoader
import kotlin.jvm.internal.AppHelpers
import kotlin.jvm.internal.TimeUtils
import res.R
import x7.SessionContainer as ChatSessionInfo

class MessageAdapter(
    list: ArrayList<IMMessage>,
    @JvmField val session: ChatSessionInfo,
    val partnerUser: UserBean,
    val selfUser: UserBean
) : BaseQuickAdapter<IMMessage, BaseViewHolder>(R.layout.woo_msg_item, list) {


    /**
     * Holder instances keyed by adapter position, not by message. An entry is kept while the same
     * position resolves to the same class and is replaced when the class changes.
     */
    val holderCache = HashMap<Int, BaseMsgViewHolder?>()
    var listener: MessageHolder? = null
    /**
     * Copied into each holder's isVip on every bind, so a change shows on a row the next time it
     * is bound.
     */
    var vip:Boolean = false

    /**
     * Works in this order: required views, holder class, holder instance, content binding, time
     * header, status icons, avatars, placement and bubble, then the strategy read report.
     * Everything is reset on each call because row views are recycled.
     */
    override fun convert(holder: BaseViewHolder, item: IMMessage) {
        val msg = item as IMMessage
        val view = holder.itemView
        // Each required child is looked up by ID, and a missing one throws with the resource name,
        // so the layout must contain every ID checked below.
        val ivHeadChatLeft = ViewBindings.findChildViewById(view, R.id.iv_head_chat_left) as ImageView?
        if (ivHeadChatLeft == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_head_chat_left))
        }
        val ivHeadChatRight = ViewBindings.findChildViewById(view, R.id.iv_head_chat_right) as ImageView?
        if (ivHeadChatRight == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_head_chat_right))
        }
        val messageItemContent = ViewBindings.findChildViewById(view, R.id.message_item_content) as FrameLayout?
        if (messageItemContent == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.message_item_content))
        }
        // msg_body_layout is only checked for presence and is not used afterwards.
        if ((ViewBindings.findChildViewById(view, R.id.msg_body_layout) as FrameLayout?) == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.msg_body_layout))
        }
        val msgContainer = ViewBindings.findChildViewById(view, R.id.msg_container_with_reply_tip) as LinearLayout?
        if (msgContainer == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.msg_container_with_reply_tip))
        }
        val messageAlert = ViewBindings.findChildViewById(view, R.id.msg_item_alert) as ImageView?
        if (messageAlert == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.msg_item_alert))
        }
        val msgItemBody = ViewBindings.findChildViewById(view, R.id.msg_item_body) as LinearLayout?
        if (msgItemBody == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.msg_item_body))
        }
        val progress = ViewBindings.findChildViewById(view, R.id.msg_item_progress) as ProgressBar?
        if (progress == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.msg_item_progress))
        }
        val time = ViewBindings.findChildViewById(view, R.id.msg_item_time) as TextView?
        if (time == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.msg_item_time))
        }
        val textView = ViewBindings.findChildViewById(view, R.id.tv_delivery) as TextView?
        if (textView == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_delivery))
        }
        val tvWarnHint = ViewBindings.findChildViewById(view, R.id.tv_warn_hint) as TextView?
        if (tvWarnHint == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_warn_hint))
        }
        // The item root must be a RelativeLayout, or this cast throws.
        val root = view as RelativeLayout
        val position = holder.adapterPosition

        val holderClass: Class<*>

        // 解析出用于处理本条消息的ViewHolder
        if (msg.msgType == MsgTypeEnum.text) {
            holderClass = MsgViewHolderText::class.java
        } else if (msg.msgType != MsgTypeEnum.tip) {
            var found: Class<*>? = null
            if (msg.attachment != null) {
                var attachmentClass: Class<*>? = msg.attachment.javaClass
                // Walk up superclasses and interfaces until a registered attachment type is found
                lookup@ while (found == null && attachmentClass != null) {
                    found = MsgViewHolderRegistry.viewHolderMap[attachmentClass] as Class<*>?
                    if (found == null) {
                        val superclass = attachmentClass.superclass
                        if (superclass != null && MsgAttachment::class.java.isAssignableFrom(superclass)) {
                            attachmentClass = superclass
                            continue
                        }
                        for (candidate in attachmentClass.interfaces) {
                            attachmentClass = candidate
                            if (MsgAttachment::class.java.isAssignableFrom(candidate)) {
                                continue@lookup
                            }
                        }
                        attachmentClass = null
                    }
                }
            }
            // An attachment with no registered class anywhere in its hierarchy is shown with
            // MsgViewHolderUnknown.
            holderClass = found ?: MsgViewHolderUnknown::class.java
        } else {
            holderClass = MsgViewHolderUnknown::class.java
        }

        var viewHolder: BaseMsgViewHolder
        // newInstance needs an accessible no-argument constructor. If it fails, the
        // EmptyMsgViewHolder fallback is neither cached nor given the message.
        try {
            if (holderCache.containsKey(position)) {
                viewHolder = holderCache[position]!!
                if (viewHolder::class.java != holderClass) {
                    viewHolder = holderClass.newInstance() as BaseMsgViewHolder
                    holderCache[position] = viewHolder
                }
            } else {
                viewHolder = holderClass.newInstance() as BaseMsgViewHolder
                holderCache[position] = viewHolder
            }
            viewHolder.message = msg
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            viewHolder = EmptyMsgViewHolder()
        } catch (e: InstantiationException) {
            e.printStackTrace()
            viewHolder = EmptyMsgViewHolder()
        }

        // These fields are set on every bind, before inflateContentView and bindContentView run.
        viewHolder.context = context
        viewHolder.adapter = this
        viewHolder.sheUserBean = partnerUser
        viewHolder.view = holder.itemView
        viewHolder.isVip = vip

        // The recycled row may still hold the content view of the holder it showed last, so it is
        // cleared before the new holder's view is added.
        messageItemContent.removeAllViews()
        val contentView = viewHolder.contentView
        // EmptyMsgViewHolder has no content view: the row stays empty.
        if (contentView != null) messageItemContent.addView(contentView)
        viewHolder.inflateContentView()
        viewHolder.bindContentView()
        time.text = TimeUtils.formatTime(msg.time, false)

        // The time is shown for the first row, or when more than 300000 ms (five minutes) have
        // passed since the previous message. For example, a gap from 10:00:00 to 10:04:59 is
        // 299000 ms, so the time is hidden; a gap to 10:05:01 shows it.
        val preMsgIndex = holder.adapterPosition - 1
        if (preMsgIndex >= 0) {
            val preMsg = getItem(preMsgIndex) as IMMessage
            if (msg.time - preMsg.time > 300000) {
                time.visibility = View.VISIBLE
            } else {
                time.visibility = View.GONE
            }
        } else {
            time.visibility = View.VISIBLE
        }

        // The click listener wraps this row's holder, so it follows the holder chosen for the
        // current bind.
        msgContainer.setOnClickListener(ItemClickListener(viewHolder))

        val status = msg.status
        // Draft messages hide the whole row.
        if (status.value == MsgStatusEnum.draft.value) {
            root.visibility = View.GONE
        } else {
            root.visibility = View.VISIBLE
        }
        // Custom CustomConsumePriPhotoAttachment messages are hidden whatever their status,
        // overriding the visibility set just above.
        if (msg.msgType.value == MsgTypeEnum.custom.value && msg.attachment is CustomConsumePriPhotoAttachment) {
            root.visibility = View.GONE
        }

        // The direction reported by the holder decides the avatar side, the bubble side and
        // whether the delivery label can show.
        val isReceivedMsg: Boolean = viewHolder.isReceivedMessage()

        // Failed messages show only the alert icon, and messages being sent show only the progress
        // bar. Any other status hides both and shows the delivery label only for outgoing
        // messages.
        when(status) {
            MsgStatusEnum.fail -> {
                progress.visibility = View.GONE
                messageAlert.visibility = View.VISIBLE
                textView.visibility = View.GONE
            }
            MsgStatusEnum.sending -> {
                progress.visibility = View.VISIBLE
                messageAlert.visibility = View.GONE
                textView.visibility = View.GONE
            }
            else -> {
                if (!isReceivedMsg) {
                    textView.visibility = View.VISIBLE
                } else {
                    textView.visibility = View.GONE
                }
                progress.visibility = View.GONE
                messageAlert.visibility = View.GONE
            }
        }

        // The listener is attached on every bind, but the icon is visible only for failed
        // messages.
        messageAlert.setOnClickListener(ResendClickListener(this, msg))


        // Received messages load the partner's smallIcon into the left avatar; sent messages load
        // the current user's smallIcon into the right one.
        if (isReceivedMsg) {
            ImageLoader.load(
                ivHeadChatLeft,
                partnerUser.smallIcon,
                ivHeadChatLeft,
                0,
                0,
                R.drawable.icon_placeholder,
                R.drawable.icon_placeholder
            )
        } else {
            ImageLoader.load(
                ivHeadChatRight,
                selfUser.smallIcon,
                ivHeadChatRight,
                0,
                0,
                R.drawable.icon_placeholder,
                R.drawable.icon_placeholder
            )
        }

        ivHeadChatLeft.visibility = if (isReceivedMsg) View.VISIBLE else View.GONE
        ivHeadChatRight.visibility = if (isReceivedMsg) View.GONE else View.VISIBLE
        // Question attachments hide both avatars.
        if (msg.msgType.value == MsgTypeEnum.custom.value) {
            if (msg.attachment is CustomMsgQuestionAttachment) {
                ivHeadChatRight.visibility = View.GONE
                ivHeadChatLeft.visibility = ivHeadChatRight.visibility
            }
        }

        // The bubble container moves to index 0 for received messages and to index 3 for sent
        // ones, so msgItemBody must keep at least three other children. The view is moved only
        // when it is not already at that index.
        val position2 = if (isReceivedMsg) 0 else 3
        if (msgItemBody.getChildAt(position2) !== msgContainer) {
            msgItemBody.removeView(msgContainer)
            msgItemBody.addView(msgContainer, position2)
        }

        // Middle items are centred on a transparent background. Received bubbles align to the
        // start with leftBackground, and sent ones align to the end with rightBackground.
        if (viewHolder.isShowBubble() || viewHolder.isMiddleItem()) {
            var showWarnHint = false
            if (viewHolder.isMiddleItem()) {
                val params = msgItemBody.layoutParams as FrameLayout.LayoutParams
                params.gravity = Gravity.CENTER
                msgItemBody.layoutParams = params
                msgContainer.setBackgroundResource(R.color.transparent)
            } else if (isReceivedMsg) {
                val params = msgItemBody.layoutParams as FrameLayout.LayoutParams
                params.gravity = Gravity.START
                msgItemBody.layoutParams = params
                msgContainer.setBackgroundResource(viewHolder.leftBackground())
            } else {
                // 当前用户发出的消息
                val localExtension =
                    msg.localExtension
                // Only sent messages can show the hint, and only when localExtension holds a
                // non-empty warnHintStr.
                if (localExtension != null) {
                    val warnHintStr = localExtension["warnHintStr"] as String?
                    if (!TextUtils.isEmpty(warnHintStr)) {
                        tvWarnHint.text = warnHintStr
                        showWarnHint = true
                    } else {
                        showWarnHint = false
                    }
                } else {
                    tvWarnHint.visibility = View.GONE
                }
                val params = msgItemBody.layoutParams as FrameLayout.LayoutParams
                params.gravity = Gravity.END
                msgItemBody.layoutParams = params
                msgContainer.setBackgroundResource(viewHolder.rightBackground())
            }
            // This final visibility overrides the earlier branches, so a null localExtension also
            // ends with the hint hidden.
            tvWarnHint.visibility = if (showWarnHint) View.VISIBLE else View.GONE
        } else {
            tvWarnHint.visibility = View.GONE
        }

        val remoteExtension = msg.remoteExtension
        // The read event is sent only when strategyType is exactly "1", strategyId and userId are
        // present, and readStatus in localExtension is missing, null or false.
        if (remoteExtension != null && remoteExtension.containsKey("strategyType")) {
            val strategyType = remoteExtension["strategyType"] as String?
            if (!TextUtils.isEmpty(strategyType) && strategyType == "1") {
                val localExtension = msg.localExtension
                if ((localExtension == null || !localExtension.containsKey("readStatus") ||
                    localExtension["readStatus"] == null || localExtension["readStatus"] as Boolean != true) &&
                    remoteExtension.containsKey("strategyId") && remoteExtension.containsKey("userId")
                ) {
                    // Both IDs must be stored as Int values; any other type makes these casts
                    // throw.
                    val strategyId = remoteExtension["strategyId"] as Int
                    val userId = remoteExtension["userId"] as Int
                    AppHelpers.reportStrategyEvent(strategyId.toLong(), userId.toLong(), "read_strategy_message")

                    // An existing localExtension map is updated in place; otherwise a new map is
                    // created.
                    val extension: MutableMap<String, Any> =
                        localExtension ?: HashMap()
                    extension["readStatus"] = true
                    msg.localExtension = extension
                    // Saving the message keeps readStatus true, so later binds of this message
                    // skip the report.
                    NIMClient.getService(MsgService::class.java).updateIMMessage(msg)
                }
            }
        }
    }

    /**
     * Declares no members of its own; concrete subclasses must supply resend.
     */
    abstract class PlaceholderHolder : MessageHolder
    /**
     * Type of the adapter's listener field.
     */
    interface MessageHolder {
        /** The failed message's alert icon was tapped (ResendClickListener). */
        fun resend(message: IMMessage)
    }
}
