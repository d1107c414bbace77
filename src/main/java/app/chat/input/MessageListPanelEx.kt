/*
 * Shows one chat session's messages in a RecyclerView and keeps the list in step with the
 * messaging SDK. At construction the panel builds a MessageAdapter over the messages list and a
 * MessageLoader, which asks the SDK for a page of 20 messages. LoadCallback then filters and
 * dedupes each page and adds it at the top or bottom of the adapter. Registered observers turn SDK
 * status, attachment-progress and delete events into row updates that are posted to the main
 * thread. After each change, updateBottomBar sets the question bar and input hint from the newest
 * row. The loading flag stops a second query while one is pending.
 */
package app.chat.input

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.NIMSDK
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.AttachmentProgress
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.lannelio.woochat.chat.adapters.msg.MessageAdapter
import com.lannelio.woochat.chat.atcholder.AnswerCustomMsgAttachment
import com.lannelio.woochat.chat.atcholder.CustomMsgQuestionAttachment
import com.lannelio.woodata.entities.UserBean
import com.lannelio.woodata.local.KeyValueData
import d8.ChatInputHolder
import x7.SessionContainer as SessionInfo
import im.UserInfoListener
import kotlin.jvm.internal.AppHelpers
import kotlin.jvm.internal.ChatKit
import registry.PanelListenerRegistry
import res.R
import util.AppLog
import util.DebugLog
import util.ToastUtil
import java.util.Collections

class MessageListPanelEx(
    @JvmField var session: SessionInfo,
    @JvmField val binding: ChatInputHolder,
    message: IMMessage?,
    @JvmField val currentUser: UserBean?
) {
    companion object {
        @JvmField
        val timeComparator = TimeComparator()
    }

    /**
     * Set while a query started by the loader's init is pending and cleared by
     * LoadCallback.onResult; query returns at once while it is true.
     */
    var loading = false

    val messageStatusObserver = MessageStatusObserver()

    val attachmentProgressObserver = AttachmentProgressObserver()

    /**
     * This and deleteHistoryObserver both wrap this panel and differ only in the int passed.
     */
    val deleteSelfObserver = DeleteMessageObserver(this, 0)

    val deleteSelfBatchObserver = ChattingHistoryDeleteObserver(this)

    val deleteHistoryObserver = DeleteMessageObserver(this, 1)

    val userChangeListener = UserChangeListener()

    val panelListener = PanelListener()

    /**
     * Only the value 0 is checked, in updateBottomBar, to show the reply-success toast; -1 is the
     * starting value.
     */
    var replyStatus = -1

    /** 1 plays voice messages through the earpiece, anything else through the speaker. */
    var voicePlayMode = 0

    /**
     * Built in init with stackFromEnd, so a short list sits against the bottom of the view.
     */
    var layoutManager: LinearLayoutManager

    /**
     * Kept oldest first: addOrUpdateMessage inserts by ascending time, and getAnchorMessage treats
     * index 0 as the oldest and the last index as the newest.
     */
    var messages: ArrayList<IMMessage> = ArrayList()

    @JvmField
    var adapter: MessageAdapter

    @JvmField
    var messageLoader: MessageLoader

    /**
     * Main-looper handler; observer callbacks post adapter notifications through it.
     */
    var handler: Handler

    /**
     * The order matters: the adapter exists before the loader starts its first query, and the
     * observers are registered last because they post through handler.
     */
    init {
        layoutManager = LinearLayoutManager(session.activity)
        layoutManager.stackFromEnd = true
        binding.recyclerView.layoutManager = layoutManager
        with(binding.recyclerView) {
            // Asks parent views not to intercept the list's touch events.
            requestDisallowInterceptTouchEvent(true)
            addOnScrollListener(ChatScrollListener(this@MessageListPanelEx))
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        }
        binding.refreshLayout.setOnRefreshListener(LoadMoreListener(this))
        with(binding.recyclerView) {
            addOnScrollListener(ScrollEndListener(this@MessageListPanelEx))
        }
        val masterMessage = KeyValueData.getInstance().loginUser
        adapter = MessageAdapter(
            messages, session, currentUser!!, masterMessage
        )
        adapter.listener = ResendListener()
        adapter.addChildClickViewIds(R.id.iv_head_chat_left)
        adapter.setOnItemChildClickListener(HeadClickListener(this))
        messageLoader = MessageLoader(
            message, false
        )
        // The loader is always built with useHistory false, so the else branch runs. When anchor
        // is null, the loader's init has already set loading, so this query returns at once. With
        // an anchor, init set no flag, so this QUERY_OLD request is sent as well.
        if (messageLoader.useHistory) {
            messageLoader.pullHistory()
        } else {
            messageLoader.query(QueryDirectionEnum.QUERY_OLD)
        }
        binding.recyclerView.adapter = adapter
        handler = Handler(Looper.getMainLooper())
        // Each registration stays in effect until registerObservers(false) is called.
        registerObservers(true)
        DebugLog.log(
            "MessageListPanelEx",
            "init() method, sessionId" + session.sessionId + ",time=" + ChatKit.currentTimeText()
        )
    }

    /**
     * Deletes the message through the SDK and then removes its row from the adapter. The SDK flag
     * is the inverse of isBatch.
     */
    fun deleteMessage(message: IMMessage, isBatch: Boolean) {
        NIMClient.getService(MsgService::class.java).deleteChattingHistory(message, !isBatch)
        val preList = mutableListOf<IMMessage>()
        for (messageBean in messages) {
            if (messageBean.uuid != message.uuid) {
                preList.add(messageBean)
            }
        }
        var index = 0
        val iterator = adapter.data.iterator()
        // Stops on the first row that isTheSame as the message. With no match, index ends equal to
        // the size of adapter.data.
        while (iterator.hasNext() && !iterator.next().isTheSame(message)) {
            index++
        }
        if (index < adapter.itemCount) {
            adapter.removeAt(index)
        }
    }

    fun scrollToBottom() {
        binding.recyclerView.scrollToPosition(adapter.itemCount)
        // After the plain scroll, this places the last row (itemCount - 1) again through the
        // layout manager.
        layoutManager.scrollToPositionWithOffset(adapter.itemCount - 1, Int.MIN_VALUE)
    }

    /**
     * Linear search by uuid that returns the first match. TextUtils.equals treats two nulls as
     * equal. For uuids [a, b, c], "b" gives 1 and "z" gives -1.
     */
    fun findMessageIndex(uuid: String?): Int {
        for (i in messages.indices) {
            val message = messages[i]
            if (TextUtils.equals(message.uuid, uuid)) {
                return i
            }
        }
        return -1
    }

    /**
     * Messages whose local extension marks them with isDeletedMsg true are rejected first.
     * Otherwise the session type and a non-null session id must both match the panel's session.
     */
    fun isInCurrentSession(message: IMMessage): Boolean {
        val localExtension = message.localExtension
        if (localExtension != null && localExtension.containsKey("isDeletedMsg")) {
            if (localExtension["isDeletedMsg"] as Boolean) {
                return false
            }
        }
        return session.sessionType == message.sessionType && message.sessionId != null && message.sessionId == session.sessionId
    }

    /**
     * anchor is the message the first query starts from. useHistory chooses a server history pull
     * over a local query. direction remembers the last request so the shared callback knows where
     * to put the page.
     */
    inner class MessageLoader(@JvmField val anchor: IMMessage?, @JvmField val useHistory: Boolean) {

        /** The panel this loader fills (read by MessageListCallback). */
        @JvmField
        val panel = this@MessageListPanelEx

        var direction: QueryDirectionEnum? = null

        @JvmField
        var firstLoad = true

        val callback = LoadCallback()

        inner class LoadCallback : RequestCallbackWrapper<MutableList<IMMessage>>() {

            // Any reply clears loading. Only code 200 with no exception merges the page; other
            // replies just stop the refresh spinner.
            override fun onResult(code: Int, result: MutableList<IMMessage>?, exception: Throwable?) {
                DebugLog.log("MessageListPanelEx", "onResult method(): sessionId:${session.sessionId}, code:$code, messages:${result?.size},exception:${if (exception != null && !exception.message.isNullOrEmpty()) exception.message else "null"},time=${ChatKit.currentTimeText()}")
                loading = false
                if (code == 200 && exception == null) {
                    if (result != null) {
                        DebugLog.log(
                            "MessageListPanelEx",
                            ",onMessageLoaded UI start, sessionId:" + session.sessionId + ", time =" + ChatKit.currentTimeText()
                        )
                        // Drops messages from other sessions or marked deleted before any counting
                        // or merging.
                        val iterator = result.iterator()
                        while (iterator.hasNext()) {
                            if (!isInCurrentSession(iterator.next())) {
                                iterator.remove()
                            }
                        }
                        binding.refreshLayout.finishRefresh()
                        val isFinish = result.size < 20
                        if (useHistory) {
                            // History pulls are reversed before merging, which flips the order the
                            // SDK returned.
                            Collections.reverse(result)
                        }
                        // On the first load, messages already shown that reappear in the page get
                        // their rows refreshed and are not added again.
                        if (firstLoad && messages.size > 0) {
                            val resultIterator = result.iterator()
                            while (resultIterator.hasNext()) {
                                val m = resultIterator.next()
                                var index = 0
                                for (preMessage in messages) {
                                    if (preMessage.isTheSame(m)) {
                                        adapter.notifyItemChanged(index)
                                        resultIterator.remove()
                                        break
                                    }
                                    ++index
                                }
                            }
                        }
                        // On the first load the anchor is added at the end of the page, after the
                        // fetched messages.
                        if (firstLoad && anchor != null) {
                            result.add(anchor)
                        }
                        val curMessageList = ArrayList(messages)
                        // QUERY_NEW pages go after the current rows; QUERY_OLD or a null direction
                        // goes at the top. For example, rows [m5, m6] with an old page [m3, m4]
                        // become [m3, m4, m5, m6].
                        val isIncoming = direction === QueryDirectionEnum.QUERY_NEW
                        if (isIncoming) {
                            curMessageList.addAll(result)
                        } else {
                            curMessageList.addAll(0, result)
                        }
                        if (isIncoming) {
                            if (isFinish) {
                                adapter.addData(result)
                            } else {
                                adapter.addData(result)
                            }
                        } else {
                            if (isFinish) {
                                adapter.addData(0, result)
                            } else {
                                adapter.addData(0, result)
                            }
                        }
                        if (firstLoad) {
                            scrollToBottom()
                        }
                        if (session.sessionType === SessionTypeEnum.Team) {
                            // Team sessions ask the SDK to refresh read receipts for the messages
                            // just added.
                            NIMSDK.getTeamService().refreshTeamMessageReceipt(result)
                        }
                        // Cleared after the first successful non-null page, so dedupe, anchor
                        // insertion and scroll-to-bottom run only once.
                        firstLoad = false
                        DebugLog.log(
                            "MessageListPanelEx",
                            ",onMessageLoaded UI end, sessionId:" + session.sessionId + ", time =" + ChatKit.currentTimeText()
                        )
                        updateBottomBar()
                    }
                } else {
                    // On failure, both query directions just end the refresh animation; a null
                    // direction does nothing.
                    when (direction) {
                        QueryDirectionEnum.QUERY_OLD -> {
                            binding.refreshLayout.finishRefresh()
                        }
                        QueryDirectionEnum.QUERY_NEW -> {
                            binding.refreshLayout.finishRefresh()
                        }
                        else -> {}
                    }
                }
            }
        }

        /**
         * With no messages loaded, the anchor is the constructor's message or, without one, an
         * empty message for this session with time 0. Otherwise, with 30 messages, QUERY_NEW uses
         * messages[29] and QUERY_OLD uses messages[0].
         */
        fun getAnchorMessage(): IMMessage {
            if (messages.size == 0) {
                return anchor ?: MessageBuilder.createEmptyMessage(
                    session.sessionId,
                    session.sessionType,
                    0
                )
            }
            val index = if (direction === QueryDirectionEnum.QUERY_NEW) messages.size - 1 else 0
            return messages[index]
        }

        /**
         * Returns without doing anything while loading is set, and does not set loading itself.
         * Any number of calls can be made while the flag is false.
         */
        fun query(direction: QueryDirectionEnum) {
            if (loading) return
            this.direction = direction
            NIMClient.getService(MsgService::class.java)
                .queryMessageListEx(getAnchorMessage(), direction, 20, true)
                .setCallback(callback)
            DebugLog.log(
                "MessageListPanelEx",
                ",queryMessageListEx, sessionId:" + session.sessionId + ",time=" + ChatKit.currentTimeText()
            )
        }

        /**
         * Always pulls older messages (QUERY_OLD) in pages of 20 and ignores the loading flag.
         */
        fun pullHistory() {
            DebugLog.log(
                "MessageListPanelEx",
                ",pullMessageHistoryExType, sessionId:" + session.sessionId + ",time=" + ChatKit.currentTimeText()
            )
            direction = QueryDirectionEnum.QUERY_OLD
            NIMClient.getService(MsgService::class.java).pullMessageHistoryExType(
                getAnchorMessage(),
                0,
                20,
                direction,
                null,
                true,
                true
            ).setCallback(callback)
        }

        /**
         * Starts the first load at construction. Given an anchor, it fetches newer messages
         * through MessageListCallback instead of LoadCallback. In that case direction becomes
         * QUERY_NEW and loading stays false.
         */
        init {
            if (useHistory) {
                pullHistory()
            } else if (anchor == null) {
                query(QueryDirectionEnum.QUERY_OLD)
                loading = true
            } else {
                direction = QueryDirectionEnum.QUERY_NEW
                NIMClient.getService(MsgService::class.java).queryMessageListEx(
                    getAnchorMessage(),
                    direction,
                    20,
                    true
                ).setCallback(MessageListCallback(this))
            }
        }
    }

    fun registerObservers(register: Boolean) {
        val service = NIMClient.getService(MsgServiceObserve::class.java)
        service.observeMsgStatus(messageStatusObserver, register)
        service.observeAttachmentProgress(attachmentProgressObserver, register)
        service.observeDeleteMsgSelf(deleteSelfObserver, register)
        service.observeDeleteMsgSelfBatch(deleteSelfBatchObserver, register)
        service.observeDeleteSessionHistoryMsgs(deleteHistoryObserver, register)
        ChatKit.getUserInfoObservable().registerObserver(userChangeListener, register)
        // Creates the shared registry on first use, so the listener list exists before the add or
        // remove.
        if (PanelListenerRegistry.instance == null) {
            PanelListenerRegistry.instance = PanelListenerRegistry()
        }
        val listeners = PanelListenerRegistry.instance.listeners
        if (register) {
            listeners.add(panelListener)
        } else {
            listeners.remove(panelListener)
        }
    }

    /**
     * Sets the bottom area from the newest adapter row only. With an empty adapter it returns and
     * changes nothing.
     */
    fun updateBottomBar() {
        if (adapter.data.size <= 0) {
            return
        }
        val lastMessage = adapter.getItem(adapter.data.size - 1) as IMMessage
        if (lastMessage.attachment is CustomMsgQuestionAttachment) {
            binding.questionBar.visibility = View.VISIBLE
            val questionAttachment = lastMessage.attachment as CustomMsgQuestionAttachment
            val question = questionAttachment.question
            binding.questionText.text = question
            val answers = questionAttachment.answers
            val answerLayout = binding.answerContainer
            answerLayout.removeAllViews()
            val localExtension = lastMessage.localExtension
            var strategyId: Int? = null
            // The read event is reported only when readStatus is missing, null or false. It also
            // needs a remote extension with both strategyId and userId. Otherwise strategyId stays
            // null for the answer listeners.
            if (localExtension == null || !localExtension.containsKey("readStatus") ||
                localExtension["readStatus"] == null || !(localExtension["readStatus"] as Boolean)
            ) {
                val remoteExtension = lastMessage.remoteExtension
                if (remoteExtension != null && remoteExtension.containsKey("strategyId") && remoteExtension.containsKey(
                        "userId"
                    )
                ) {
                    strategyId = remoteExtension["strategyId"] as Int
                    val userId = remoteExtension["userId"] as Int?
                    AppHelpers.reportStrategyEvent(strategyId.toLong(), userId!!.toLong(), "read_QA_message")
                }
            }
            if (answers != null) {
                // Rebuilds one answer row per answer; removeAllViews above prevents duplicates
                // when this runs again for the same question.
                for (i in answers.indices) {
                    val answerView: View = LayoutInflater.from(session.activity).inflate(
                        R.layout.nim_message_item_qa_answer,
                        null
                    )
                    val textView = answerView.findViewById<TextView>(
                        R.id.tv_qa_answer
                    )
                    val answer = answers[i]
                    textView.text = answer.answer
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.bottomMargin = session.activity.resources
                        .getDimensionPixelSize(R.dimen.dp_size_12)
                    answerLayout.addView(textView, layoutParams)
                    // Each row's listener carries the answer, the question message and the
                    // strategyId resolved above.
                    answerView.setOnClickListener(
                        AnswerClickListener(
                            this,
                            answer,
                            lastMessage, strategyId
                        )
                    )
                }
            }
            val textView = binding.inputBinding.hintView
            textView.visibility = View.GONE
            val layout = binding.inputBinding.answerLayout as LinearLayout
            layout.visibility = View.INVISIBLE
        } else if (lastMessage.attachment is AnswerCustomMsgAttachment && lastMessage.getStatus().value == MsgStatusEnum.success.value) {
            val textView = binding.inputBinding.hintView
            textView.visibility = View.GONE
            val layout = binding.inputBinding.answerLayout as LinearLayout
            layout.visibility = View.VISIBLE
            binding.questionBar.visibility = View.GONE
            if (replyStatus == 0) {
                ToastUtil.show(R.string.reply_success, Toast.LENGTH_SHORT)
            }
        } else if (lastMessage.attachment is AnswerCustomMsgAttachment && lastMessage.getStatus().value == MsgStatusEnum.fail.value) {
            val tv = binding.inputBinding.hintView
            tv.visibility = View.GONE
            val layout = binding.inputBinding.answerLayout as LinearLayout
            layout.visibility = View.INVISIBLE
            binding.questionBar.visibility = View.GONE
        } else {
            binding.questionBar.visibility = View.GONE
            val tv = binding.inputBinding.hintView
            tv.visibility = View.VISIBLE
            val layout = binding.inputBinding.answerLayout as LinearLayout
            layout.visibility = View.INVISIBLE
        }
    }

    inner class ResendListener : MessageAdapter.PlaceholderHolder() {
        override fun resend(message: IMMessage) {
            // The message is marked sending and its row taken out before the message is handed
            // to the session's panel, which adds it again as it sends.
            message.setStatus(MsgStatusEnum.sending)
            val indexOf = adapter.data.indexOf(message)
            if (indexOf != -1) {
                adapter.removeAt(indexOf)
            }
            var localExtension = message.localExtension
            if (localExtension == null) {
                localExtension = HashMap()
            }
            // The resendMessage flag is added to any existing local extension entries instead of
            // replacing them.
            localExtension["resendMessage"] = true
            message.setLocalExtension(localExtension)
            session.messageSender.sendMessage(message)
        }
    }

    // Orders messages by time, oldest first.
    class TimeComparator : Comparator<Any?> {
        /**
         * Returns only the sign of the Long difference instead of converting it to Int, which
         * could overflow. Times 1000 and 3000 give diff -2000, so the result is -1.
         */
        override fun compare(left: Any?, right: Any?): Int {
            val message1 = left as IMMessage
            val message2 = right as IMMessage
            val diff = message1.time - message2.time
            return if (diff == 0L) 0 else if (diff < 0) -1 else 1
        }
    }

    /**
     * Has no members; an instance serves only as this panel's entry in the registry's listener
     * list.
     */
    class PanelListener
    inner class UserChangeListener : UserInfoListener {
        override fun onUsersChanged(accounts: List<String>) {
            if (session.sessionType === SessionTypeEnum.P2P) {
                // For P2P, only changes to the peer or to ChatKit.account refresh the list. Every
                // other session type refreshes on any change.
                if (accounts.contains(session.sessionId) || accounts.contains(ChatKit.account)) {
                    adapter.notifyDataSetChanged()
                }
            } else {
                adapter.notifyDataSetChanged()
            }
        }
    }

    inner class MessageStatusObserver : Observer<IMMessage> {
        /**
         * Status changes from other sessions, or for messages marked deleted, are ignored.
         */
        override fun onEvent(message: IMMessage) {
            if (isInCurrentSession(message)) {
                AppLog.log(
                    "MessageListPanelEx",
                    String.format(
                        "content: %s, callbackExt: %s",
                        message.content,
                        message.callbackExtension
                    )
                )
                addOrUpdateMessage(message)
            }
        }
    }

    /**
     * A message already in the list (matched by uuid) replaces the old entry in place and its row
     * is redrawn. An unknown message is added only when it is outgoing. Incoming unknown messages
     * are not added here. The bottom bar is refreshed in every case.
     */
    fun addOrUpdateMessage(message: IMMessage) {
        val messageIndex = findMessageIndex(message.uuid)
        if (messageIndex < 0) {
            if (message.direct == MsgDirectionEnum.Out) {
                var needAdd = true
                // An outgoing message no newer than the oldest loaded message is not added, so it
                // cannot land above the loaded history.
                if (messages.size != 0 && message.time <= messages[0].time) {
                    needAdd = false
                }
                if (needAdd) {
                    var index = 0
                    // Finds the first message strictly newer, so equal times go after existing
                    // ones. With times [100, 200, 300], a new message at 250 goes to index 2.
                    while (index < messages.size) {
                        val messageBean = messages[index]
                        if (message.time < messageBean.time) {
                            break
                        }
                        ++index
                    }
                    messages.add(index, message)
                    // The row notification is posted to the main looper rather than sent directly,
                    // because SDK callbacks may arrive on another thread.
                    handler.post(NotifyItemRunnable(this, index))
                }
            }
        } else if (messageIndex in messages.indices) {
            messages[messageIndex] = message
            val changeList: MutableList<IMMessage> = ArrayList(1)
            changeList.add(message)
            handler.post(NotifyItemRunnable(this, messageIndex))
        }
        updateBottomBar()
    }

    inner class AttachmentProgressObserver : Observer<AttachmentProgress?> {
        override fun onEvent(progress: AttachmentProgress?) {
            // Looks up the message whose attachment is transferring by uuid and posts a redraw of
            // its row. Unknown uuids are ignored.
            val index = findMessageIndex(progress!!.uuid)
            if (index >= 0 && index < messages.size) {
                val message = messages[index]
                progress.transferred
                progress.total
                handler.post(NotifyItemRunnable(this@MessageListPanelEx, index))
            }
        }
    }
}
