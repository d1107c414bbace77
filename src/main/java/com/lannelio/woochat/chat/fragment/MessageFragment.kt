/*
 * Hosts the screen for one chat conversation. onCreateView inflates the layout and builds the view
 * holder by hand. onActivityCreated then builds or rebinds a MessageListPanelEx and a
 * MessageInputController around a SessionContainer made from the fragment arguments. New SDK
 * messages reach the list through messageObserver. EventBus subscribers update single rows, rerun
 * VIP checks and start calls through the controller. Call order matters: onCreateView must set
 * binding before onActivityCreated, onResume and onPause set and clear the SDK's chatting account,
 * and onDestroy unregisters and cancels everything keyed by the toString() of the fragment and the
 * controller.
 */
package com.lannelio.woochat.chat.fragment

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Chronometer
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.blankj.utilcode.util.SPUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lannelio.woochat.chat.activitys.P2PMessageActivity
import com.lannelio.woochat.chat.atcholder.AVChatAction
import com.lannelio.woochat.chat.atcholder.BaseAction
import com.lannelio.woochat.chat.atcholder.CustomMsgStrategyPictureAttachment
import com.lannelio.woochat.chat.atcholder.CustomNERTCMsgAttachment
import com.lannelio.woochat.chat.atcholder.CustomPreviewNERTCMsgAttachment
import com.lannelio.woochat.chat.atcholder.FaceAction
import com.lannelio.woochat.chat.atcholder.ImageAction
import com.lannelio.woochat.chat.http.SessionCustomization
import com.lannelio.woochat.chat.views.EmojiUnicodePickerView
import com.lannelio.woochat.custom.CallType
import com.lannelio.woodata.entities.UserBean
import com.lannelio.woodata.entities.request.ConsumePriPhotoReq
import com.lannelio.woodata.entities.request.GetPrivateImageConfigReq
import com.lannelio.woodata.entities.response.ConsumeStoneByPrivatePhotoRsp
import com.lannelio.woodata.entities.response.GetPrivateImageConfigRsp
import com.lannelio.woodata.event.CallVideoEvent
import com.lannelio.woodata.event.CallVoiceEvent
import com.lannelio.woodata.event.LocationUpdateEvent
import com.lannelio.woodata.event.OnSaveMsgEvent
import com.lannelio.woodata.event.PayFinishEvent
import com.lannelio.wooui.activity.BaseWooActivity
import d8.ChatInputBinding
import d8.ChatInputHolder
import app.http.RequestHelper
import util.AppLog
import j7.ChatLog
import app.res2.AnimatorRes
import app.res2.IdRes
import app.res2.LayoutRes
import app.res.CommonStrings
import app.ui.binding.EditBinding
import app.ui.binding.RechargeBinding
import o7.MessageUpdateEvent
import org.greenrobot.eventbus.ThreadMode
import call.CallState
import app.support.CallbackRegistry
import app.support.RequestManager
import app.support.VipManager
import app.chat.input.BaseBindingFragment
import app.chat.input.DeferredRunnable
import app.chat.input.MessageInputController
import app.chat.input.MessageListPanelEx
import app.chat.input.NotifyDataRunnable
import app.chat.input.PageSelectCallback
import app.chat.input.ChatFragmentHolder
import x7.ChatContext
import x7.SessionContainer
import app.chat.AudioMessagePlayer
import app.chat.PhotoConsumeListener
import app.chat.PriPhotoDialog
import app.chat.PrivateImageConfigCallback
import app.chat.PrivatePhotoConsumeCallback
import java.util.Collections

/**
 * Passes itself into SessionContainer and MessageSendUtils, so those objects call back into the
 * overrides below.
 */
class MessageFragment : BaseBindingFragment<ChatInputHolder>(), ChatContext, MessageSendUtils.SendCallback {
    /**
     * Comes from the "customization" argument. When it and its actions are non-null, its actions
     * are appended after the built-in input actions.
     */
    var sessionCustomization: SessionCustomization? = null

    /**
     * Both values come from the arguments, and onResume pushes them to CallState and to the SDK as
     * the chatting account.
     */
    var account: String? = null
    var sessionType: SessionTypeEnum? = null
    /**
     * The first onActivityCreated creates the panel and the controller. Later calls reuse them and
     * only bind them to a new session. Most methods use them with !!, so they depend on that call
     * having run.
     */
    var messageSendLayout: MessageInputController? = null
    var messageListPanel: MessageListPanelEx? = null
    var sendUtils: MessageSendUtils? = null
    var userBean: UserBean? = null
    /**
     * While this is null, handlePrivatePhoto shows the confirmation dialog every time.
     */
    var privateImageConfig: GetPrivateImageConfigRsp? = null
    /**
     * Created lazily once and reused for every private photo; only its listener changes for each
     * message.
     */
    var priPhotoDialog: PriPhotoDialog? = null
    /**
     * Main-thread handler that runs the delayed gift animation task; onDestroy clears all its
     * pending work.
     */
    val uiHandler = Handler(Looper.getMainLooper())
    /**
     * onDestroy sets this so the self-restarting phone ring animation stops scheduling itself.
     */
    var destroyed = false
    /**
     * A refresh request from the chat only dismisses the loading indicator.
     */
    override fun onRequestRefresh() {
        dismissLoading()
    }

    override fun scrollToLatestDelayed() {
        // The 200 ms delay lets the list lay out new rows before DeferredRunnable runs on the
        // panel's handler.
        val panel = messageListPanel!!
        panel.handler.postDelayed(DeferredRunnable(panel), 200L)
    }

    override fun setVoicePlayMode(mode: Int) {
        val panel = messageListPanel!!
        // Mode 1 selects earphone playback and any other value selects the speaker. The panel
        // keeps the mode even with no adapter, but the player and the rows are only updated once
        // an adapter exists.
        panel.voicePlayMode = mode
        val adapter = panel.adapter
        if (adapter != null) {
            AudioMessagePlayer.instance!!.earphoneMode = mode == 1
            adapter.notifyDataSetChanged()
        }
    }

    override fun onMessageReady(message: IMMessage) {
        val panel = messageListPanel!!
        // Messages from another conversation are dropped; a matching message is appended and the
        // list jumps to its end.
        if (panel.session.sessionId == message.sessionId) {
            ArrayList<IMMessage>(1).add(message)
            panel.adapter.addData(message)
            panel.scrollToBottom()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        System.currentTimeMillis()
        ChatLog.log(TAG, " onActivityCreated time=" + kotlin.jvm.internal.ChatKit.currentTimeText())
        // The arguments are required. The keys read are account, type, anchor, userBean and
        // customization; the anchor, which may be null, is handed to the panel or its new loader.
        val arguments = arguments!!
        account = arguments.getString("account")
        sessionType = arguments.getSerializable("type") as SessionTypeEnum?
        val anchor =
            arguments.getSerializable("anchor") as IMMessage?
        userBean = arguments.getSerializable("userBean") as UserBean?
        sessionCustomization =
            arguments.getSerializable("customization") as SessionCustomization?
        val sessionContext = SessionContainer(
            activity, account,
            sessionType, this
        )
        // On a later call the existing panel is reused: it gets the new session, its rows are
        // cleared, and a fresh MessageLoader reloads messages from the anchor.
        val panel = messageListPanel
        if (panel == null) {
            messageListPanel = MessageListPanelEx(
                sessionContext,
                binding,
                anchor,
                userBean
            )
        } else {
            panel.session = sessionContext
            val adapter = panel.adapter
            if (adapter != null) {
                adapter.data.clear()
                panel.adapter.notifyDataSetChanged()
            }
            val loader = panel.MessageLoader(anchor, false)
            panel.messageLoader = loader
            // The loader's useHistory flag picks pullHistory; otherwise the loader queries in the
            // QUERY_OLD direction.
            if (loader.useHistory) {
                loader.pullHistory()
            } else {
                loader.query(QueryDirectionEnum.QUERY_OLD)
            }
            ChatLog.log(
                "MessageListPanelEx",
                "reload() method, sessionId:" + account + ",time=" + kotlin.jvm.internal.ChatKit.currentTimeText()
            )
        }
        val controller = messageSendLayout
        if (controller == null) {
            // Action order fixes each action's 1-based position, which onActivityResult reads back
            // from the request code. Image is index 0 and face is index 1, followed by the video
            // call action when present, then any customization actions.
            val actions: ArrayList<BaseAction> = ArrayList()
            actions.add(ImageAction())
            actions.add(FaceAction())
            // The user for the call action comes from the host P2PMessageActivity, not from the
            // userBean argument. A user whose type is "3" gets no video call action, which shifts
            // the customization actions down by one.
            val user = (activity as P2PMessageActivity?)!!.userBean!!
            if ("3" != user.type) {
                actions.add(AVChatAction(CallType.VIDEO, user))
            }
            if (sessionCustomization != null && sessionCustomization!!.actions != null) {
                actions.addAll(sessionCustomization!!.actions)
            }
            messageSendLayout = MessageInputController(sessionContext, binding, actions)
        } else {
            // Only the session is swapped, so the controller keeps its views and its action list.
            controller.sessionContext = sessionContext
        }
        // A new MessageSendUtils is built on every call, tied to the view lifecycle owner.
        sendUtils = MessageSendUtils(viewLifecycleOwner, this)
        // Paired with registerObservers(false) in onDestroy.
        registerObservers(true)
        val userBean = userBean
        // The private image config is requested only when a user bean argument was passed. The
        // response is routed through a ChatFragmentHolder that wraps this fragment.
        if (userBean != null) {
            val configHandler = ChatFragmentHolder(this)
            val req = GetPrivateImageConfigReq(userBean.userStringId)
            RequestHelper.request(
                "/WGmq9Vu1s_lCuLgGgjWEEw==/df6_twED3GtGRk7bdtf_Up5THEF7h0qYo_IP9xm2jpZ6qYzJxn5wxNXPHn6nxZkT",
                req,
                GetPrivateImageConfigRsp::class.java,
                this,
                PrivateImageConfigCallback(configHandler)
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The controller must exist even for cancelled results, because it is read before the
        // result code is checked.
        val controller = messageSendLayout!!
        if (resultCode == Activity.RESULT_OK) {
            // bits 8-15 of the request code carry the 1-based index of the action
            val actionIndex = requestCode shl 16 shr 24
            // Example: requestCode 0x0203 becomes 0x02030000 after shl 16 and 2 after shr 24, so
            // index 1 (the face action) receives requestCode and 0xff, which is 3. A value of 0
            // means no action owns the request. If bit 15 is set, the arithmetic shift makes the
            // value negative and the range check logs it.
            if (actionIndex != 0) {
                val index = actionIndex - 1
                val actions = controller.actions
                if (index < 0 || index >= actions.size) {
                    AppLog.log("MsgSendLayout", "request code out of actions' range")
                } else {
                    val action = actions[index]
                    // Only the low byte reaches the action, so each action sees the request code
                    // it chose itself.
                    action?.onActivityResult(requestCode and 0xff, resultCode, data)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so events arrive for the whole life of the fragment; onDestroy
        // unregisters.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(
            LayoutRes.woo_im_msg_fragment, container,
            false
        )

        // looks up a child view and fails with the resource name when it is missing
        fun <T : View> requireChildView(parent: View, id: Int): T {
            val found: View? = ViewBindings.findChildViewById(parent, id)
            @Suppress("UNCHECKED_CAST")
            return found as T? ?: throw NullPointerException(
                "Missing required view with ID: " + parent.resources.getResourceName(id)
            )
        }

        // The input bar is assembled first. Its children are looked up under bottomLayout or
        // msgTextLayout rather than under the root, so a view placed in another subtree also fails
        // the lookup.
        val bottomLayout: View = requireChildView(root, IdRes.bottom_layout)
        val emoticonPickerView: EmojiUnicodePickerView =
            requireChildView(bottomLayout, IdRes.emoticon_picker_view)
        val layoutGift: View = requireChildView(bottomLayout, IdRes.layout_gift)
        val giftBinding = RechargeBinding.bind(layoutGift)
        val layoutNovip: LinearLayout = requireChildView(bottomLayout, IdRes.layout_novip)
        val layoutWaiting: LinearLayout = requireChildView(bottomLayout, IdRes.layout_waiting)
        val messageActivityBottomLayout: LinearLayout =
            requireChildView(bottomLayout, IdRes.messageActivityBottomLayout)
        val msgTextLayout: View = requireChildView(bottomLayout, IdRes.msg_text_layout)
        val audioRecord: Button = requireChildView(msgTextLayout, IdRes.audioRecord)
        val audioTextSwitchFL: FrameLayout = requireChildView(msgTextLayout, IdRes.audioTextSwitchFL)
        val btnAudioMsg: ImageView = requireChildView(msgTextLayout, IdRes.btnAudioMsg)
        val btnMoreFuntionInText: ImageView = requireChildView(msgTextLayout, IdRes.btnMoreFuntionInText)
        val btnTextMsg: ImageView = requireChildView(msgTextLayout, IdRes.btnTextMsg)
        val buttonSendMessage: TextView = requireChildView(msgTextLayout, IdRes.buttonSendMessage)
        val editTextMsg: EditText = requireChildView(msgTextLayout, IdRes.editTextMsg)
        val moreFL: FrameLayout = requireChildView(msgTextLayout, IdRes.moreFL)
        val sendFL: FrameLayout = requireChildView(msgTextLayout, IdRes.sendFL)
        val switchFL: FrameLayout = requireChildView(msgTextLayout, IdRes.switchFL)
        // msgTextLayout is passed twice, once as the binding root and once as its last field.
        val msgTextRoot = msgTextLayout as RelativeLayout
        val editBinding = EditBinding(
            msgTextRoot, audioRecord, audioTextSwitchFL,
            btnAudioMsg, btnMoreFuntionInText, btnTextMsg, buttonSendMessage, editTextMsg,
            moreFL, sendFL, switchFL, msgTextRoot
        )
        val rlNoVip: RelativeLayout = requireChildView(bottomLayout, IdRes.rl_noVip)
        val inputBinding = ChatInputBinding(
            bottomLayout as RelativeLayout,
            emoticonPickerView, giftBinding, layoutNovip, layoutWaiting, messageActivityBottomLayout,
            editBinding, rlNoVip
        )
        val flAudioChat: FrameLayout = requireChildView(root, IdRes.fl_audio_chat)
        val flGiftChat: FrameLayout = requireChildView(root, IdRes.fl_gift_chat)
        val flPlayAudio: FrameLayout = requireChildView(root, IdRes.flPlayAudio)
        // These lookups throw the result away; they only make inflation fail early when the layout
        // lacks the view.
        requireChildView<ImageView>(root, IdRes.iv_audio_chat)
        val ivGiftLight: ImageView = requireChildView(root, IdRes.iv_gift_light)
        val ivGiftQuick: ImageView = requireChildView(root, IdRes.iv_gift_quick)
        val ivVideoChat: FrameLayout = requireChildView(root, IdRes.iv_video_chat)
        val ivVideoChatIn: ImageView = requireChildView(root, IdRes.iv_video_chat_in)
        requireChildView<LinearLayout>(root, IdRes.ll_qa_title)
        val llVideoKiss: LinearLayout = requireChildView(root, IdRes.ll_video_kiss)
        val lltQaAnswer: LinearLayout = requireChildView(root, IdRes.llt_qa_answer)
        val msgList: RecyclerView = requireChildView(root, IdRes.msgList)
        requireChildView<FrameLayout>(root, IdRes.msg_list_container)
        val rltQa: RelativeLayout = requireChildView(root, IdRes.rlt_qa)
        val srlLayout: SmartRefreshLayout = requireChildView(root, IdRes.srl_layout)
        val timer: Chronometer = requireChildView(root, IdRes.timer)
        val timerTip: TextView = requireChildView(root, IdRes.timer_tip)
        val timerTipContainer: LinearLayout = requireChildView(root, IdRes.timer_tip_container)
        val tvQaTitle: TextView = requireChildView(root, IdRes.tv_qa_title)
        // binding must be assigned here. The animations below target its views, and
        // onActivityCreated later hands it to the panel and the controller.
        binding = ChatInputHolder(
            root as LinearLayout, inputBinding, flAudioChat,
            flGiftChat, flPlayAudio, ivGiftLight, ivGiftQuick,
            ivVideoChat, ivVideoChatIn, llVideoKiss, lltQaAnswer,
            msgList, rltQa, srlLayout, timer,
            timerTip, timerTipContainer, tvQaTitle
        )
        startPhoneRingAnimation()
        // The gift light animation plays once now. GiftAnimationTask runs one second later on
        // uiHandler, so onDestroy's removeCallbacksAndMessages cancels it if the fragment dies
        // first.
        val loadAnimator = AnimatorInflater.loadAnimator(
            context,
            AnimatorRes.animator_chat_gift_light
        ) as AnimatorSet
        loadAnimator.setTarget(binding.ivGiftLight)
        loadAnimator.start()
        uiHandler.postDelayed(GiftAnimationTask(this), 1000L)
        return binding.rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Set first so that an animation ending during teardown does not restart.
        destroyed = true
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        // Callbacks and requests are registered under their owner's toString(), so these same
        // strings cancel everything queued by this fragment and by its controller.
        val vipManager = VipManager.InstanceHolder.INSTANCE
        vipManager.clearCallbacks(toString())
        val callbackRegistry = CallbackRegistry.InstanceHolder.INSTANCE
        callbackRegistry.removeCallbacks(toString())
        val requestManager = RequestManager.SingletonHolder.instance
        requestManager.cancel(toString())
        if (messageSendLayout != null) {
            vipManager.clearCallbacks(messageSendLayout.toString())
            callbackRegistry.removeCallbacks(
                messageSendLayout.toString()
            )
            requestManager.cancel(messageSendLayout.toString())
        }
        // This removes both the panel's SDK observers and this fragment's observer; the panel must
        // exist at this point.
        messageListPanel!!.registerObservers(false)
        registerObservers(false)
        val controller = messageSendLayout
        if (controller != null) {
            // Pending controller messages are dropped and any recorder is released, so no delayed
            // work touches the destroyed views.
            val handler = controller.mainHandler
            handler?.removeCallbacksAndMessages(null)
            val audioRecorder = controller.recorder
            audioRecorder?.destroyAudioRecorder()
        }
        uiHandler.removeCallbacksAndMessages(null)
        ChatLog.log(TAG, "onDestroy,time=" + kotlin.jvm.internal.ChatKit.currentTimeText())
    }

    override fun onPause() {
        super.onPause()
        val callState = CallState.InstanceHolder.instance
        // Clearing the chatting account tells the SDK that no conversation is on screen, and
        // CallState mirrors this. onResume sets both back to this session.
        callState.channelId = MsgService.MSG_CHATTING_ACCOUNT_NONE
        callState.sessionType = SessionTypeEnum.None
        NIMClient.getService(MsgService::class.java)
            .setChattingAccount(
                MsgService.MSG_CHATTING_ACCOUNT_NONE,
                SessionTypeEnum.None
            )
        // A recording in progress is finished with true when the screen leaves the foreground, and
        // any voice playback stops.
        if (messageSendLayout!!.recorder != null) {
            messageSendLayout!!.finishRecording(true)
        }
        AudioMessagePlayer.instance!!.stopPlaying()
        ChatLog.log(TAG, "onPause,time=" + kotlin.jvm.internal.ChatKit.currentTimeText())
    }

    override fun onResume() {
        super.onResume()
        // 设置语音消息播放模式
        AudioMessagePlayer.instance!!.setEarphoneMode(
            kotlin.jvm.internal.ChatKit.appContext.getSharedPreferences("UIKit." + kotlin.jvm.internal.ChatKit.account, 0)
                .getBoolean("KEY_EARPHONE_MODE", false)
        )
        // After earphone mode is restored from the per-account preferences (key KEY_EARPHONE_MODE,
        // false by default), this session becomes the chatting account in both CallState and the
        // SDK.
        val callState = CallState.InstanceHolder.instance
        callState.channelId = account
        callState.sessionType = sessionType
        NIMClient.getService(MsgService::class.java)
            .setChattingAccount(account, sessionType)
        // While this chat is shown, the hardware volume keys adjust the voice call stream.
        activity!!.volumeControlStream = AudioManager.STREAM_VOICE_CALL
        ChatLog.log(TAG, "onResume,time=" + kotlin.jvm.internal.ChatKit.currentTimeText())
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PayFinishEvent?) {
        ChatLog.log(TAG, "onMessageEvent start,time=" + kotlin.jvm.internal.ChatKit.currentTimeText())
        val controller = messageSendLayout!!
        // After a payment, VIP info is requested again under the controller's key with
        // PageSelectCallback, and the controller rechecks whether messages can be sent.
        VipManager.InstanceHolder.INSTANCE.requestVipInfo(controller.toString(), PageSelectCallback(controller))
        controller.checkCanSendMessage()
        ChatLog.log(TAG, "onMessageEvent end,time=" + kotlin.jvm.internal.ChatKit.currentTimeText())
    }

    /** VIP rows (e.g. the location) show their member side when status is 1. */
    override fun setVipStatus(status: Int) {
        // Ignored until the panel exists; any status other than 1 shows the non-member side of the
        // rows.
        val panel = messageListPanel ?: return
        panel.adapter.vip = status == 1
        panel.adapter.notifyDataSetChanged()
    }

    override fun onSendMessage(message: IMMessage) {
        // Every outgoing message goes through the MessageSendUtils built in onActivityCreated, so
        // this needs that call to have run.
        sendUtils!!.sendIfAllowed(message)
    }

    /**
     * Receives batches of incoming messages from the SDK while registered; an empty batch is
     * ignored.
     */
    val messageObserver =
        Observer<List<IMMessage>> { messages ->
            if (!kotlin.jvm.internal.ChatKit.isEmpty(messages)) {
                val panel = messageListPanel!!
                // The bottom position is measured before anything is added. Example: with 20 rows
                // and row 19 fully visible, atBottom is true and the list follows new messages. If
                // row 15 is the last fully visible row, the list stays where it is.
                val lastVisible = (panel.binding.msgList.layoutManager as LinearLayoutManager)
                    .findLastCompletelyVisibleItemPosition()
                val atBottom = lastVisible >= panel.adapter.itemCount - 1
                var added = false
                val addedMessages = ArrayList<IMMessage>(messages.size)
                for (message in messages) {
                    // Custom call attachments that ask for delayed display, and every preview call
                    // attachment, are marked as draft before they are added.
                    val custom = MsgTypeEnum.custom
                    if (message.msgType.value == custom.value && message.attachment is CustomNERTCMsgAttachment) {
                        if ((message.attachment as CustomNERTCMsgAttachment).isNeedDelayShow()) {
                            message.status = MsgStatusEnum.draft
                        }
                    } else if (message.msgType.value == custom.value
                        && message.attachment is CustomPreviewNERTCMsgAttachment
                    ) {
                        message.status = MsgStatusEnum.draft
                    }
                    // Only messages of this session enter panel.messages; messages of any other
                    // session are skipped.
                    if (panel.isInCurrentSession(message)) {
                        panel.messages.add(message)
                        addedMessages.add(message)
                        added = true
                    }
                }
                if (added) {
                    // The whole list is re-sorted by timeComparator so that late arrivals land in
                    // time order, then redrawn once for the batch.
                    val items = panel.messages
                    if (items.size != 0) {
                        Collections.sort(items, MessageListPanelEx.timeComparator)
                    }
                    panel.adapter.notifyDataSetChanged()
                    panel.updateBottomBar()
                }
                // only follow new messages when the list was already scrolled to the end
                if (panel.isInCurrentSession(messages[messages.size - 1]) && atBottom) {
                    panel.scrollToBottom()
                }
            }
        }

    private fun registerObservers(register: Boolean) {
        // Adds or removes the same messageObserver instance, so one val serves both registration
        // and removal.
        val service =
            NIMClient.getService(MsgServiceObserve::class.java)
        service!!.observeReceiveMessage(messageObserver, register)
    }

    override fun getUserId(): Long {
        // Returns 0 when no user bean was passed.
        return if (userBean != null) userBean!!.userId else 0
    }

    override fun onSendStart() {
        val controller = messageSendLayout
        if (controller != null) {
            // Starts the activity for the action com.lannelio.flame.vip from the controller's
            // session activity; nothing happens before the controller exists.
            val intent = Intent("com.lannelio.flame.vip")
            controller.sessionContext.activity.startActivity(intent)
        }
    }

    override fun onSendEnd() {
        val panel = messageListPanel!!
        // Posted rather than run inline, so NotifyDataRunnable executes later on the panel's
        // handler.
        panel.handler.post(NotifyDataRunnable(panel))
    }

    override fun handlePrivatePhoto(message: IMMessage) {
        // With a config whose alwaysPrompt is false, the dialog appears only while the stored
        // showPriPhotoDialogCount is 0; otherwise the photo is consumed at once. A missing config,
        // or alwaysPrompt true, always shows the dialog. Example: count 2 with alwaysPrompt false
        // consumes without asking.
        if (privateImageConfig != null && !privateImageConfig!!.alwaysPrompt) {
            if (SPUtils.getInstance("").getInt(
                    "showPriPhotoDialogCount",
                    0
                ) == 0
            ) {
                showPriPhotoDialog(message)
            } else {
                consumePrivatePhoto(message)
            }
        } else {
            showPriPhotoDialog(message)
        }
    }

    fun consumePrivatePhoto(message: IMMessage) {
        // The attachment must be a CustomMsgStrategyPictureAttachment and userBean must be set.
        // The request carries the photo id, the peer's imId and the message uuid, and
        // ConsumeHandler receives the result for this message.
        val attachment = message.attachment as CustomMsgStrategyPictureAttachment
        val req = ConsumePriPhotoReq(attachment.photoId.toLong(), userBean!!.imId, message.uuid)
        val listener = ConsumeHandler(this, message)
        RequestHelper.request(
            "/x3L6n_NEc4iuPsPGQilT1g==/MJPaTOZPc5vwh9GbkK-T5y9keFTc36LZIR3AdfbjqCc=",
            req,
            ConsumeStoneByPrivatePhotoRsp::class.java,
            this,
            PrivatePhotoConsumeCallback(listener)
        )
    }

    override fun showLoadingText(resId: Int) {
        var text: String? = ""
        // A positive resId selects that string; 0 or below falls back to the common loading text.
        text = if (resId > 0) {
            resources.getString(resId)
        } else {
            resources.getString(CommonStrings.str_loading)
        }
        val activity = activity
        // Only a BaseWooActivity host has this loading dialog; with any other host the method does
        // nothing.
        if (activity is BaseWooActivity) {
            val loadingDialog = activity.loadingDialog
            loadingDialog.message = text
            if (loadingDialog.binding != null && !TextUtils.isEmpty(text)) {
                loadingDialog.binding.title.text = text
            }
            val handler = activity.handler
            // Removing the pending 10001 message first means rapid calls restart the 200 ms delay
            // instead of queuing several messages.
            handler.removeMessages(10001)
            handler.sendEmptyMessageDelayed(10001, 200L)
        }
    }

    override fun hideBottomPanel() {
        messageSendLayout!!.scheduleHidePanels(false)
    }

    /**
     * Each run targets the incoming video icon and starts a fresh run from onAnimationEnd, so the
     * ring loops until destroyed is set. binding must already be assigned.
     */
    fun startPhoneRingAnimation() {
        val loadAnimator = AnimatorInflater.loadAnimator(
            context,
            AnimatorRes.animator_chat_phone
        ) as AnimatorSet
        loadAnimator.setTarget(binding.ivVideoChatIn)
        loadAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                if (!destroyed) {
                    startPhoneRingAnimation()
                }
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        loadAnimator.start()
    }

    fun showPriPhotoDialog(message: IMMessage) {
        // The dialog instance is reused; its listener is replaced each time, so a confirmation
        // acts on the latest message.
        if (priPhotoDialog == null) {
            priPhotoDialog = PriPhotoDialog()
        }
        priPhotoDialog!!.listener = PhotoListener(this, message)
        priPhotoDialog!!.show(childFragmentManager, "priPhotoDialog")
    }

    /** Confirming the private-photo dialog consumes the photo of [message]. */
    fun onPrivatePhotoConfirmed(message: IMMessage) {
        consumePrivatePhoto(message)
    }

    /** The private-photo dialog's listener: the chat and the message the dialog was shown for. */
    class PhotoListener(@JvmField val fragment: MessageFragment, @JvmField val message: IMMessage) :
        PriPhotoDialog.Listener

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onSaveMsgEvent(event: OnSaveMsgEvent<IMMessage>) {
        // Saved messages are merged into the list through addOrUpdateMessage.
        messageListPanel!!.addOrUpdateMessage(event.t)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoCallEvent(callVideoEvent: CallVideoEvent) {
        // Only the exact tag "click to call" passes true to startCall; an empty or different tag
        // passes false.
        if (!TextUtils.isEmpty(callVideoEvent.eventTag) && callVideoEvent.eventTag == "click to call") {
            messageSendLayout!!.startCall(CallType.VIDEO, true)
        } else {
            messageSendLayout!!.startCall(CallType.VIDEO, false)
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onVoiceCallEvent(callVoiceEvent: CallVoiceEvent?) {
        // Voice calls from events always pass false.
        messageSendLayout!!.startCall(CallType.AUDIO, false)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowMsgEvent(message: IMMessage) {
        // Marks the first row with the same uuid as read and redraws only that row. Nothing
        // happens when no row matches or the panel does not exist yet.
        val panel = messageListPanel
        if (panel != null) {
            var i = 0
            for (item in panel.adapter.data) {
                if (item.uuid == message.uuid) {
                    item.status = MsgStatusEnum.read
                    panel.adapter.notifyItemChanged(i)
                    return
                }
                i++
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowMsgEvent(event: LocationUpdateEvent<IMMessage>) {
        // Replaces the first row whose uuid matches the event's message with that message.
        val list = messageListPanel!!.adapter.data
        var i = 0
        for (item in list) {
            if (item.uuid == event.t.uuid) {
                messageListPanel!!.adapter.setData(i, event.t)
                break
            }
            i++
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageTranslateEvent(event: MessageUpdateEvent) {
        // Null messages are ignored. After the matching row is replaced, the list scrolls with the
        // same 200 ms delay as scrollToLatestDelayed, even when no row matched.
        val message = event.message ?: return
        var i = 0
        for (item in messageListPanel!!.adapter.data) {
            if (item.uuid == message.uuid) {
                messageListPanel!!.adapter.setData(i, message)
                break
            }
            i++
        }
        val panel = messageListPanel!!
        panel.handler.postDelayed(DeferredRunnable(panel), 200L)
    }

    companion object {
        /**
         * Tag for the ChatLog lines written by this class.
         */
        private const val TAG = "MessageFragment"
    }
}
