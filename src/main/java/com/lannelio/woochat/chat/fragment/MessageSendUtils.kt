/*
 * Prepares and sends peer-to-peer messages through the NIM MsgService. sendIfAllowed asks the
 * session customization first. An allowed message gets a push payload when push settings exist and
 * starts a free-message request, whose listener is registered in CallbackRegistry under this
 * instance's toString(). A refused message is replaced by a locally saved tip message. In both
 * cases the callback's onMessageReady receives the resulting message. The instance observes its
 * owner's lifecycle, and on ON_DESTROY it drops its registered callbacks and unregisters.
 * Companion helpers send, forward, save or re-query messages and share the static pendingUuids
 * list.
 */
package com.lannelio.woochat.chat.fragment

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.lannelio.woochat.chat.atcholder.AnswerCustomMsgAttachment
import com.lannelio.woochat.chat.atcholder.CustomAttachment
import com.lannelio.woochat.chat.http.SessionCustomization
import com.lannelio.woodata.entities.request.GetFreeMsgReq
import com.lannelio.woodata.entities.response.FreeMsgNumRe
import com.lannelio.woodata.event.OnSaveMsgEvent
import app.http.RequestHelper
import kotlin.jvm.internal.AppHelpers
import kotlin.jvm.internal.ChatKit
import app.support.CallbackRegistry
import app.support.FreeMsgNumListener
import app.chat.input.SendMessageCallback
import eventbus.EventBusHolder

class MessageSendUtils(
    val owner: LifecycleOwner,
    val callback: SendCallback?
) : LifecycleEventObserver {

    /**
     * Read once when the instance is created.
     */
    val customization: SessionCustomization = ChatKit.p2pCustomization

    init {
        // Registering here means ON_DESTROY cleanup in onStateChanged needs no explicit call.
        owner.lifecycle.addObserver(this)
    }

    companion object {
        /**
         * Shared by every instance. sendMessage2 adds the uuid of each message sent into a session
         * that has no recent message yet.
         */
        val pendingUuids = ArrayList<String?>()

        /**
         * Queries the stored copy of the message by uuid; MessageSendCallback receives the result
         * along with utils.
         */
        fun refreshMessage(utils: MessageSendUtils, message: IMMessage) {
            val uuids = ArrayList<String?>().apply {
                add(message.uuid)
            }
            NIMClient.getService(MsgService::class.java).queryMessageListByUuid(uuids)
                .setCallback(MessageSendCallback(utils, message))
        }

        /**
         * Builds a P2P forward of imMessage into sessionId. It keeps any existing extension keys
         * and sets isDeletedMsg and rAccId locally, and isSHow, rAccId and realMsgUuid remotely.
         * rAccId and realMsgUuid point back to the original session and message.
         */
        fun forwardDeletedMessage(imMessage: IMMessage, sessionId: String) {
            val forwardMessage =
                MessageBuilder.createForwardMessage(imMessage, sessionId, SessionTypeEnum.P2P)

            var localExt = forwardMessage.localExtension
            if (localExt == null) localExt = HashMap()
            localExt["isDeletedMsg"] = true
            localExt["rAccId"] = imMessage.sessionId
            forwardMessage.localExtension = localExt

            var remoteExt = forwardMessage.remoteExtension
            if (remoteExt == null) remoteExt = HashMap()
            remoteExt["isSHow"] = false
            remoteExt["rAccId"] = imMessage.sessionId
            remoteExt["realMsgUuid"] = imMessage.uuid
            forwardMessage.remoteExtension = remoteExt

            /**本条消息未读数**/
            forwardMessage.status = MsgStatusEnum.unread
            // Together with the unread status, enableUnreadCount lets this forward count toward
            // the session's unread number.
            val config = CustomMessageConfig()
            config.enableUnreadCount = true
            forwardMessage.config = config

            this.sendMessage2(forwardMessage)
        }

        /**
         * Saves the message as sent, without adding to the unread count, using the current time.
         * OnSaveMsgEvent is posted only on success; failures are ignored.
         */
        fun saveMessageLocally(message: IMMessage) {
            val config = CustomMessageConfig()
            config.enableUnreadCount = false
            message.config = config
            /**标记成功状态**/
            message.status = MsgStatusEnum.success
            NIMClient.getService(MsgService::class.java)
                .saveMessageToLocalEx(message, false, System.currentTimeMillis())
                .setCallback(object : RequestCallback<Void?> {
                    override fun onSuccess(v: Void?) {
                        EventBusHolder.getDefault().post(OnSaveMsgEvent(message))
                    }

                    override fun onFailed(i: Int) {

                    }

                    override fun onException(throwable: Throwable) {

                    }
                })
        }

        fun sendMessage2(message: IMMessage) {
            // Records whether the session had no recent message before this send. onSuccess reads
            // it to decide whether to delete the recent contact.
            val removeAll = booleanArrayOf(false)
            val r =
                NIMClient.getService(MsgService::class.java)
                    .queryRecentContact(message.sessionId, SessionTypeEnum.P2P)
            // A missing recent contact or empty recentMessageId marks a new session: the uuid goes
            // into pendingUuids and the flag is set.
            if (r == null || TextUtils.isEmpty(r.recentMessageId)) {
                val uuid = message.uuid
                pendingUuids.add(uuid)
                removeAll[0] = true
            }
            // Only answer custom messages whose remote extension holds both strategyId and userId
            // report answer_QA_message. The Int values are widened to Long.
            if (message.msgType.value == MsgTypeEnum.custom.value && message.attachment is AnswerCustomMsgAttachment) {
                val remoteExtension = message.remoteExtension
                if (remoteExtension != null && remoteExtension.containsKey("strategyId") && remoteExtension.containsKey(
                        "userId"
                    )
                ) {
                    val strategyId =
                        remoteExtension.get("strategyId") as Int
                    val userId =
                        remoteExtension.get("userId") as Int
                    AppHelpers.reportStrategyEvent(
                        strategyId.toLong(),
                        userId.toLong(),
                        "answer_QA_message"
                    )
                }
            }
            var resend = false
            val localExtension = message.localExtension
            // resend is true only when the local extension holds resendMessage set to true; it is
            // passed as sendMessage's second argument.
            if (localExtension != null && localExtension.containsKey("resendMessage") && localExtension.get(
                    "resendMessage"
                ) as Boolean
            ) {
                resend = true
            }
            NIMClient.getService(MsgService::class.java)
                .sendMessage(message, resend)
                .setCallback(object : RequestCallback<Void?> {
                    override fun onSuccess(aVoid: Void?) {
                        val removeAll = removeAll[0]
                        // After a successful send the message is removed from local chat history.
                        // For a new session the recent contact is also deleted, so nothing of it
                        // stays in the local list. Failures and exceptions do nothing.
                        NIMClient.getService(MsgService::class.java).deleteChattingHistory(message, false)
                        if (removeAll) {
                            NIMClient.getService(MsgService::class.java)
                                .deleteRecentContact2(
                                    message.sessionId,
                                    SessionTypeEnum.P2P
                                )
                        }
                    }

                    override fun onFailed(i: Int) {}

                    override fun onException(throwable: Throwable) {
                    }
                })
        }
    }

    fun sendIfAllowed(msg: IMMessage) {
        var imMessage = msg
        if (customization.isAllowSendMessage(imMessage)) {
            // Push payload is attached only when ChatKit.pushSettings is non-null.
            if (ChatKit.pushSettings != null) {
                val push = HashMap<String, Any>()
                // Example: a P2P message gives {sType: P2P value, jump: "chat", sId: fromAccount},
                // and a Team message uses sessionId. sId is omitted when empty.
                push["sType"] = imMessage.sessionType.value
                push["jump"] = "chat"
                var sId = ""
                if (imMessage.sessionType == SessionTypeEnum.Team) {
                    sId = imMessage.sessionId
                } else if (imMessage.sessionType == SessionTypeEnum.P2P) {
                    sId = imMessage.fromAccount
                }
                if (!TextUtils.isEmpty(sId)) {
                    push["sId"] = sId
                }
                var pushContent: String = ""
                if (!TextUtils.isEmpty(pushContent)) {
                    imMessage.pushContent = pushContent
                }
                imMessage.pushPayload = push
            }
            // Stays 0 unless the message is custom and carries a CustomAttachment.
            var msgAttachmentType = 0
            val msgType = imMessage.msgType.value
            if (msgType == MsgTypeEnum.custom.value && imMessage.attachment is CustomAttachment) {
                msgAttachmentType = (imMessage.attachment as CustomAttachment).type
            }

            val payload: GetFreeMsgReq =
                GetFreeMsgReq().apply {
                    this.msgAttachmentType = msgAttachmentType
                    this.msgType = msgType
                    // Falls back to 0 when there is no callback.
                    toUserId = callback?.getUserId() ?: 0L
                }
            // The listener is stored at freeMsgCallbacks[this.toString()][key]. A fresh Any() key
            // gives each send its own entry, even for the same instance. FreeMsgNumListener
            // receives the same registry, tag and key.
            val registry = CallbackRegistry.InstanceHolder.INSTANCE
            val listenerTag = this@MessageSendUtils.toString()
            val listener = SendMessageCallback(this@MessageSendUtils, msg)
            val key = Any()
            val callbacks = registry.freeMsgCallbacks
            var tagCallbacks = callbacks[listenerTag]
            if (tagCallbacks == null) {
                tagCallbacks = HashMap()
                callbacks[listenerTag] = tagCallbacks
            }
            tagCallbacks[key] = listener
            RequestHelper.request(
                "/x3L6n_NEc4iuPsPGQilT1g==/t8ruE5h-IUdatq1v-eit7mhF2kybIZ9-3iFDdyhgRfk=",
                payload,
                FreeMsgNumRe::class.java,
                FreeMsgNumListener(registry, listenerTag, key)
            )
        } else {
            // A refused message is replaced by a tip message with empty content in the same
            // session, saved locally as successful. That tip, not the original, goes to
            // onMessageReady.
            imMessage =
                MessageBuilder.createTipMessage(imMessage.sessionId, imMessage.sessionType)
            imMessage.content = ""
            imMessage.status = MsgStatusEnum.success
            NIMClient.getService(MsgService::class.java).saveMessageToLocal(imMessage, false)
        }
        // Runs in both branches right away, without waiting for the free-message response.
        callback?.onMessageReady(imMessage)
    }

    /**
     * The tag must be built the same way as in sendIfAllowed, so every listener this instance
     * registered is removed at ON_DESTROY.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            CallbackRegistry.InstanceHolder.INSTANCE.removeCallbacks(this@MessageSendUtils.toString())
            source.lifecycle.removeObserver(this)
        }
    }

    /**
     * getUserId supplies toUserId for the free-message request, and onMessageReady receives the
     * sent message or its tip replacement.
     */
    interface SendCallback {
        fun getUserId(): Long
        fun onSendStart()
        fun onSendEnd()
        fun onMessageReady(message: IMMessage)
    }
}
