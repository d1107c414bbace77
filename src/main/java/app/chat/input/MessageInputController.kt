/*
 * Runs the chat screen's bottom input bar: it switches between text and voice entry, opens and
 * closes the emoji picker, the action pager, the gift panel and the soft keyboard, sends text and
 * audio messages, and starts calls after a server check. The constructor inflates the actions
 * layout, attaches one shared click listener to the bar buttons, asks the server whether messages
 * may be sent, and builds the gift panel. Panels appear through Runnables posted on a main-thread
 * Handler, and each hide method first removes its pending show task, so a hide issued during the
 * delay cancels the show. Voice recording reports back through the IAudioRecordCallback methods,
 * which drive the recording overlay and chronometer and send the finished file.
 */
package app.chat.input

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import tracking.ClickSourceTracker
import app.binding.ActionsBinding
import app.dialog2.ConfirmDialog
import emoji.EmojiListener
import app.http.ApiClient
import app.http.RequestHelper
import d8.ChatInputHolder
import app.res2.DrawableRes
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes
import x7.SessionContainer as SessionContext
import app.support.CallbackRegistry
import app.support.SendMsgCheckListener
import app.support.VipManager
import app.ui.binding.EditBinding
import databinding.ModuleRechargeLayoutBinding as RechargeBinding
import util.ToastUtil
import call.CallState
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.lannelio.woochat.chat.activitys.P2PMessageActivity
import com.lannelio.woochat.chat.atcholder.BaseAction
import com.lannelio.woochat.chat.fragment.GiftPanel
import com.lannelio.woochat.chat.views.EmojiUnicodePickerView
import com.lannelio.woochat.custom.CallType
import com.lannelio.woodata.entities.UserBean
import com.lannelio.woodata.entities.request.AllowCallReq
import com.lannelio.woodata.entities.request.GetCanSendMsgReq
import com.lannelio.woodata.entities.response.AllowCallRe
import com.lannelio.woodata.entities.response.GetIsSendMsgRsp
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl
import java.io.File
import java.util.HashMap

/**
 * The constructor assigns each entry of actions its list index and the session context.
 */
class MessageInputController(var sessionContext: SessionContext, val views: ChatInputHolder, val actions: ArrayList<BaseAction>) : EmojiListener, IAudioRecordCallback {
    
    /**
     * hideEmojiPicker removes this task from mainHandler, so a pending emoji show is cancelled
     * before the picker is hidden.
     */
    val showEmojiTask = EmojiShowTask(this)
    
    /**
     * Visibility 0 is View.VISIBLE. toggleGiftPanel posts this task with a 200 ms delay, and
     * hideGiftPanel removes it.
     */
    val showGiftTask = Runnable { 
        this.giftPanel.binding.root.visibility = 0
    }
    
    /**
     * Posted 200 ms after the actions button has closed the keyboard, emoji picker and gift panel.
     * hideActionsPanel removes it, so closing within that window cancels the show.
     */
    val showActionsTask = Runnable { 
        (this.actionsBinding.panel as LinearLayout).visibility = 0
    }
    
    /**
     * Posted by switchToTextInput 200 ms after the other panels close. It restores the action row,
     * focuses the field and opens the keyboard.
     */
    val showKeyboardTask = Runnable {
        val editText = (this@MessageInputController.views.binding.editBinding as EditBinding).inputText as EditText
        
        this@MessageInputController.views.actionsLayout.visibility = 0
        editText.requestFocus()
        
        // hideKeyboard clears cursorAtEnd, so the first show after each hide moves the caret to
        // the end once. For example, with text "hello" the selection becomes 5.
        if (!this@MessageInputController.cursorAtEnd) {
            editText.setSelection(editText.text.length)
            this@MessageInputController.cursorAtEnd = true
        }
        
        val inputManager = this@MessageInputController.sessionContext.activity
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The field was focused just above because showSoftInput acts on the view that has focus.
        inputManager.showSoftInput(editText, 0)
        
        // Notifies the message sender, as the actions and gift paths also do when they open.
        this@MessageInputController.sessionContext.messageSender.onInputShown()
    }
    
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set in onRecordStart and cleared in finishRecording. onRecordFail shows its toast only while
     * this is true.
     */
    var isRecording = false
    var cursorAtEnd = true
    var actionsPagerReady = false
    /**
     * onRecordStart updates the recording button and overlay only when this is true.
     */
    var canRecord = false
    var isPanelLocked = false
    var lastEventTime: Long = 0
    
    /**
     * Created on first use and then reused, so every scheduleHidePanels call posts the same
     * Runnable instance.
     */
    var hidePanelsTask: Runnable? = null
    
    lateinit var peerUser: UserBean  // peerUser为对话双方的用户，即对话的目标用户
    
    lateinit var actionsBinding: ActionsBinding
    
    lateinit var callLayout: RelativeLayout
    
    /**
     * Nullable. finishRecording and the max-time dialog use ?. on it, so they skip recorder work
     * when it is null.
     */
    var recorder: AudioRecorder? = null
    
    lateinit var giftPanel: GiftPanel
    
    init {
        // One listener serves all bar buttons. The when compares the clicked view by identity, and
        // the first matching branch wins.
        val clickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                val binding = this@MessageInputController.views.binding
                val editBinding = binding.editBinding as EditBinding
                
                when {
                    // voiceSwitch leads back to text entry by way of switchToTextInput, which also
                    // swaps which of the two switches is visible.
                    v == editBinding.voiceSwitch -> {
                        switchToTextInput(this@MessageInputController)
                    }
                    v == editBinding.sendButton -> {
                        // The raw text is sent, surrounding whitespace included. updateSendButton
                        // makes the button unclickable when the trimmed text is empty or the field
                        // is unfocused.
                        val text = (editBinding.inputText as EditText).text.toString()
                        val message = MessageBuilder.createTextMessage(
                            this@MessageInputController.sessionContext.sessionId, 
                            this@MessageInputController.sessionContext.sessionType, 
                            text
                        )
                        this@MessageInputController.sessionContext.messageSender.send(message)
                        // Passing true empties the field, and the send button is then re-evaluated
                        // into its dimmed, unclickable state.
                        this@MessageInputController.clearInputText(true)
                    }
                    // keyboardSwitch puts the record button in place of the text field. It also
                    // hides send and closes the keyboard, emoji picker and actions panel, but
                    // leaves the gift panel as it is.
                    v == editBinding.keyboardSwitch -> {
                        (editBinding.inputText as EditText).visibility = 8
                        ((this@MessageInputController.views.binding.editBinding as EditBinding).recordButton as Button).visibility = 0
                        
                        val sendButton = (this@MessageInputController.views.binding.editBinding as EditBinding).sendButton
                        sendButton.visibility = 8
                        
                        this@MessageInputController.hideKeyboard()
                        this@MessageInputController.hideEmojiPicker()
                        this@MessageInputController.hideActionsPanel()
                        
                        this@MessageInputController.views.actionsLayout.visibility = 0
                        editBinding.keyboardSwitch.visibility = 8
                        editBinding.voiceSwitch.visibility = 0
                    }
                    v == editBinding.actionsButton -> {
                        val panel = this@MessageInputController.actionsBinding.panel as LinearLayout?
                        if (panel != null && panel.visibility != 8) {
                            this@MessageInputController.hideActionsPanel()
                        } else {
                            // The action row stays GONE while the actions panel is shown.
                            // hideActionsPanel sets it back to visible.
                            this@MessageInputController.views.actionsLayout.visibility = 8
                            
                            // The adapter and page indicator are built only on the first open. The
                            // flag stops later opens from creating another adapter.
                            if (!this@MessageInputController.actionsPagerReady) {
                                val callback = ChatCallbackHolder(this@MessageInputController)
                                val pagerAdapter = ActionPagerAdapter(
                                    this@MessageInputController.actionsBinding.viewPager as ViewPager, 
                                    this@MessageInputController.actions, 
                                    callback
                                )
                                
                                val binding = this@MessageInputController.actionsBinding
                                (binding.viewPager as ViewPager).adapter = pagerAdapter
                                (binding.viewPager as ViewPager).setOnPageChangeListener(
                                    IndicatorPageListener(binding.indicator as LinearLayout, pagerAdapter.pageCount)
                                )
                                // The indicator starts on page 0 and uses the adapter's page
                                // count.
                                PageIndicatorHelper.showPageIndicator(binding.indicator as LinearLayout, pagerAdapter.pageCount, 0)
                                this@MessageInputController.actionsPagerReady = true
                            }
                            
                            this@MessageInputController.hideEmojiPicker()
                            this@MessageInputController.hideKeyboard()
                            this@MessageInputController.hideGiftPanel()
                            
                            this@MessageInputController.mainHandler.postDelayed(
                                this@MessageInputController.showActionsTask, 200
                            )
                            
                            this@MessageInputController.sessionContext.messageSender.onInputShown()
                        }
                    }

                    // 进入音频通话界面
                    v == this@MessageInputController.views.audioCallButton -> {
                        // Passing false for fromBack makes a denied call record the video or voice
                        // click source rather than the call-back source.
                        this@MessageInputController.startCall(CallType.AUDIO, false)
                    }
                    // 进入视频通话界面
                    v == this@MessageInputController.views.videoCallButton -> {
                        this@MessageInputController.startCall(CallType.VIDEO, false)
                    }
                    // 底部礼物面板
                    v == this@MessageInputController.views.giftButton -> {
                        toggleGiftPanel(this@MessageInputController)
                    }
                    // vip充值入口
                    v == binding.vipButton -> {
                        // The click source is set before the VIP screen opens through an implicit
                        // intent action.
                        ClickSourceTracker.Holder.INSTANCE.source = "chat_text_blocking_bar"
                        val intent = Intent("com.lannelio.flame.vip")
                        this@MessageInputController.sessionContext.activity.startActivity(intent)
                    }
                }
            }
        }

        // The cast and !! throw if the activity is another type or has no user. Later steps rely
        // on peerUser, so this must come first.
        this.peerUser = (this.sessionContext.activity as P2PMessageActivity).userBean!!
        
        val actionsContainer = views.binding.actionsContainer as LinearLayout
        // The layout is inflated with attachToRoot false and then added explicitly to the
        // container.
        val actionsView = LayoutInflater.from(this.sessionContext.activity)
            .inflate(LayoutRes.woo_im_msg_actions_layout, actionsContainer, false)
        actionsContainer.addView(actionsView)
        // If a required child view is absent, this throws a NullPointerException that names the
        // missing resource ID.
        val indicator = ViewBindings.findChildViewById(actionsView, IdRes.actions_indicator) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + actionsView.resources.getResourceName(IdRes.actions_indicator))
        val actionsRoot = actionsView as LinearLayout
        val pager = ViewBindings.findChildViewById(actionsView, IdRes.viewPager) as ViewPager?
            ?: throw NullPointerException("Missing required view with ID: " + actionsView.resources.getResourceName(IdRes.viewPager))
        // The inflated root is passed both as the binding root and as the panel, so the panel's
        // visibility governs the whole inflated actions view.
        actionsBinding = ActionsBinding(actionsRoot, indicator, actionsRoot, pager, 6)
        
        views.binding.run {
            (editBinding as EditBinding).run {
                this@MessageInputController.callLayout = this.callLayout as RelativeLayout
                this.voiceSwitch.visibility = 8      // 隐藏声音开关
                this.keyboardSwitch.visibility = 0
                (this.inputContainer as FrameLayout).visibility = 0
                
                // Registers with the VIP manager under this controller's toString(), which is the
                // same key checkCanSendMessage uses in its registry.
                VipManager.InstanceHolder.INSTANCE.requestVipInfo(
                    this@MessageInputController.toString(),
                    PageSelectCallback(this@MessageInputController)
                )
                
                // This must run after callLayout is assigned above, because its callbacks write
                // callLayout's visibility.
                checkCanSendMessage()
                
                this.voiceSwitch.setOnClickListener(clickListener)
                this.keyboardSwitch.setOnClickListener(clickListener)
                this.sendButton.setOnClickListener(clickListener)
                this.actionsButton.setOnClickListener(clickListener)
                
                this@MessageInputController.views.audioCallButton.setOnClickListener(clickListener)
                this@MessageInputController.views.videoCallButton.setOnClickListener(clickListener)
                this@MessageInputController.views.giftButton.setOnClickListener(clickListener)
                
                vipButton.setOnClickListener(clickListener)
                
                val inputText = this.inputText as EditText
                // The field uses the text class with multi-line entry allowed.
                inputText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                
                inputText.setOnTouchListener(InputTouchListener(this@MessageInputController))
                inputText.onFocusChangeListener = EditFocusListener(this@MessageInputController)
                inputText.addTextChangedListener(InputTextWatcher(this@MessageInputController))
                
                (recordButton as Button).setOnTouchListener(VoiceRecordTouchListener(this@MessageInputController))
            }
            
            // Passing false keeps the current text and only sets the initial send-button state.
            clearInputText(false)

            for (index in this@MessageInputController.actions.indices) {
                this@MessageInputController.actions[index].setIndex(index)
                this@MessageInputController.actions[index].setContainer(this@MessageInputController.sessionContext)
            }
            
            // giftPanel is lateinit. hideGiftPanel and showGiftTask read it, so calling them
            // before this line throws UninitializedPropertyAccessException.
            this@MessageInputController.giftPanel = GiftPanel(
                this@MessageInputController.peerUser, 
                rechargeBinding as RechargeBinding?, 
                this@MessageInputController.sessionContext.messageSender, 
                this@MessageInputController.sessionContext.activity as androidx.fragment.app.FragmentActivity, 
                1
            )
        }
    }
    
    /**
     * Strips spaces, newlines, tabs and carriage returns to decide whether there is real text. The
     * loop runs from the end so each deletion does not shift the indices still to be checked.
     */
    fun updateSendButton(editText: EditText) {
        val inputText = editText.text.toString()
        val builder = com.netease.nimlib.s.MiscHelpers.builderOf(inputText)
        
        // Example: "  a\n" reduces to "a", which enables sending if the field is focused. "\n\t "
        // reduces to "", which dims the button.
        for (i in (builder.length - 1) downTo 0) {
            if (' ' == builder[i] || '\n' == builder[i] || '\t' == builder[i] || '\r' == builder[i]) {
                builder.deleteCharAt(i)
            }
        }
        
        val noSpaceText = builder.toString()
        val isTextEmpty = TextUtils.isEmpty(noSpaceText)
        
        (views.binding.editBinding as EditBinding).run {
            // Sending needs both real text and focus. In either case, both the send button and the
            // actions button stay visible.
            if (isTextEmpty || !editText.hasFocus()) {
                sendButton.visibility = 0
                sendButton.alpha = 0.3f
                sendButton.isClickable = false
                actionsButton.visibility = 0
            } else {
                sendButton.visibility = 0
                sendButton.alpha = 1.0f
                sendButton.isClickable = true
                actionsButton.visibility = 0
            }
        }
    }

    /**
     * Returns whether the emoji picker or the actions panel was VISIBLE at call time, even though
     * the hide may be deferred. The keyboard and gift panel are hidden as well but do not count
     * toward the result.
     */
    fun dismissPanels(flag: Boolean): Boolean {
        val dismissed = (views.binding.emojiPicker as EmojiUnicodePickerView?)?.visibility == 0 ||
            (actionsBinding.panel as LinearLayout?)?.visibility == 0
        scheduleHidePanels(flag)
        return dismissed
    }

    /**
     * Restores the action row that was hidden when the actions panel opened, and cancels any
     * pending show before setting GONE.
     */
    fun hideActionsPanel() {
        views.actionsLayout.visibility = 0
        mainHandler.removeCallbacks(showActionsTask)
        (actionsBinding.panel as LinearLayout?)?.visibility = 8
    }

    /**
     * @param flag 是否立即隐藏，true立即隐藏，false延迟隐藏
     */
    fun scheduleHidePanels(flag: Boolean) {
        if (hidePanelsTask == null) {
            hidePanelsTask = Runnable {
                this.hideKeyboard()
                this.hideActionsPanel()
                this.hideEmojiPicker()
                this.hideGiftPanel()
            }
        }
        // If flag is false, the hide waits for the system double-tap timeout. If true, it is
        // posted with zero delay but still runs asynchronously on the handler.
        val delay: Long = if (flag) 0L else ViewConfiguration.getDoubleTapTimeout().toLong()
        mainHandler.postDelayed(this.hidePanelsTask!!, delay)
    }

    /**
     * Swaps the record button out for the text field without opening the keyboard, unlike
     * switchToTextInput.
     */
    fun showTextInputMode() {
        views.actionsLayout.visibility = 0
        (views.binding.editBinding as EditBinding).apply {
            (this.recordButton as Button).visibility = 8
            (this.inputText as EditText).visibility = 0
            this.voiceSwitch.visibility = 8
            this.keyboardSwitch.visibility = 0
        }
    }

    fun hideEmojiPicker() {
        mainHandler.removeCallbacks(showEmojiTask)
        (views.binding.emojiPicker as EmojiUnicodePickerView?)?.visibility = 8
    }

    fun hideGiftPanel() {
        mainHandler.removeCallbacks(showGiftTask)
        this.giftPanel.binding.root.visibility = 8
    }

    fun hideKeyboard() {
        // Clearing cursorAtEnd makes the next showKeyboardTask move the caret to the end.
        cursorAtEnd = false
        mainHandler.removeCallbacks(showKeyboardTask)
        val inputManager = sessionContext.activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val inputText = (views.binding.editBinding as EditBinding).inputText as EditText
        inputManager.hideSoftInputFromWindow(inputText.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
        // After this, the field is unfocused, and updateSendButton treats an unfocused field as
        // unable to send.
        inputText.clearFocus()
    }

    /**
     * Asks the server whether messages to peerUser are allowed. If yes, callLayout becomes VISIBLE
     * and inputLayout INVISIBLE (4, which keeps its space). If no, or on error, callLayout becomes
     * GONE and inputLayout VISIBLE.
     */
    fun checkCanSendMessage() {
        val req = GetCanSendMsgReq()
        req.toUserId = this.peerUser.userId
        val registry = CallbackRegistry.InstanceHolder.INSTANCE
        val key = this.toString()
        val callback = object : CallbackRegistry.SendMsgCallback {
            override fun onResult(canSendMsg: Boolean) {
                callLayout.visibility = if (canSendMsg) 0 else 8
                (views.binding.inputLayout as RelativeLayout).visibility = if (canSendMsg) 4 else 0
            }

            override fun onError() {
                (views.binding.inputLayout as RelativeLayout).visibility = 0
                callLayout.visibility = 8
            }
        }
        // 以 toString() 为 key、新建对象为 token 注册回调
        val token = Any()
        val callbacks = registry.sendMsgCallbacks
        // Gets the inner map for this key, or creates it if absent. SendMsgCheckListener receives
        // the registry, key and token to locate this callback.
        var map: HashMap<Any, CallbackRegistry.SendMsgCallback>? = callbacks[key]
        if (map == null) {
            map = HashMap()
            callbacks[key] = map
        }
        map[token] = callback
        val listener = SendMsgCheckListener(registry, key, token)
        RequestHelper.request(
            "/x3L6n_NEc4iuPsPGQilT1g==/JjIo2urIeTATFLvRu-c8U2SnhfWDY0jGwwscf-16ww4=",
            req,
            GetIsSendMsgRsp::class.java,
            listener
        )
    }

    /**
     * 录完音
     *
     * @param abort 是否取消
     */
    fun finishRecording(abort: Boolean) {
        // isRecording is cleared first, so a failure reported during completion produces no toast.
        isRecording = false
        // 取消屏幕常亮
        sessionContext.activity.window.setFlags(0, 128)
        // abort is forwarded to completeRecord. With a null recorder, only the UI is reset.
        recorder?.completeRecord(abort)
        ((views.binding.editBinding as EditBinding).recordButton as Button).setText(StringRes.record_audio)
        ((views.binding.editBinding as EditBinding).recordButton as Button).setBackgroundResource(DrawableRes.bg_chat_voice_press)
        views.recordingLayout.visibility = 8
        views.recordChronometer.stop()
        // Resetting the base to now makes the chronometer read zero the next time it is shown.
        views.recordChronometer.base = SystemClock.elapsedRealtime()
    }

    fun clearInputText(force: Boolean) {
        val inputText = (views.binding.editBinding as EditBinding).inputText as EditText
        // Only a forced clear empties the field. Both paths re-evaluate the send button.
        if (force) {
            inputText.setText("")
        }
        updateSendButton(inputText)
    }

    /**
     * 拨号, flag: isFromBack
     */
    fun startCall(callType: CallType, fromBack: Boolean) {
        // Returns silently when a call is already being answered, so no request is made.
        if (CallState.InstanceHolder.instance.isAnswering()) {
            return
        }
        // The request names the call kind as "videoChat" for video and "voiceChat" otherwise.
        val request = AllowCallReq(this.peerUser.imId, if (callType == CallType.VIDEO) "videoChat" else "voiceChat")
        ApiClient.InstanceHolder.instance.allowCall(request, this.sessionContext.activity as androidx.fragment.app.FragmentActivity, object : HttpResponeListenerImpl<Any>() {
            override fun onFailure(requestId: String?, httpCode: Int, throwable: Throwable?) {
                ToastUtil.show(StringRes.network_is_not_available, 0)
            }

            // If allowed, the response's anchor IDs are copied into the shared peerUser before the
            // call starts. If denied, a non-member goes to the VIP screen, and a member without
            // enough balance goes to recharge. A member with enough balance gets no action.
            override fun onSuccess(requestId: String?, result: Any?) {
                val callRe = result as AllowCallRe
                if (callRe.allowCall) {
                    this@MessageInputController.peerUser.realAccid = callRe.anchorAccid
                    this@MessageInputController.peerUser.realUserId = callRe.anchorId
                    
                    kotlin.jvm.internal.AppHelpers.startCall(callType, this@MessageInputController.peerUser)
                } else {
                    if (!callRe.member) {
                        val clickSource = ClickSourceTracker.Holder.INSTANCE
                        // A call started with fromBack records "chat_call_back" regardless of call
                        // type.
                        if (fromBack) {
                            clickSource.source = "chat_call_back"
                        } else {
                            val source = if (callType == CallType.VIDEO) "chat_video_call" else "chat_voice_call"
                            clickSource.source = source
                        }
                        val intent = Intent("com.lannelio.flame.vip")
                        this@MessageInputController.sessionContext.activity.startActivity(intent)
                    } else if (!callRe.enough) {
                        // 拉起充值页面
                        val intent = Intent("com.lannelio.flame.diamondrecharge")
                        this@MessageInputController.sessionContext.activity.startActivity(intent)
                    }
                }
            }
        })
    }

    /**
     * 录音取消
     */
    override fun onRecordCancel() {
    }

    /**
     * 录音错误
     */
    override fun onRecordFail() {
        if (isRecording) {
            ToastUtil.show(StringRes.recording_error, 0)
        }
    }

    /**
     * Hides the overlay and resets the chronometer, then shows a confirm dialog.
     * handleEndRecord(true, i) runs only from the dialog's onDismiss callback.
     */
    override fun onRecordReachedMaxTime(i: Int) {
        views.recordingLayout.visibility = 8
        views.recordChronometer.stop()
        views.recordChronometer.base = SystemClock.elapsedRealtime()
        val dialog = ConfirmDialog(sessionContext.activity)
        dialog.contentView.text = sessionContext.activity.getString(StringRes.recording_max_time)
        dialog.cancelView.text = sessionContext.activity.getString(StringRes.cancel)
        dialog.confirmView.text = sessionContext.activity.getString(StringRes.switch_confirm)
        dialog.listener = object : ConfirmDialog.ConfirmCallback {
            override fun onShow(popup: PopupWindow) {
                popup.dismiss()
            }

            override fun onDismiss(popup: PopupWindow) {
                popup.dismiss()
                recorder?.handleEndRecord(true, i)
            }
        }
        dialog.show()
    }

    override fun onRecordReady() {
    }

    /**
     * 开始录制
     */
    override fun onRecordStart(file: File, recordType: RecordType) {
        // isRecording is set even when canRecord is false, so later failures still toast while the
        // UI stays unchanged.
        isRecording = true
        if (canRecord) {
            ((views.binding.editBinding as EditBinding).recordButton as Button).setText(StringRes.record_audio_end)
            ((views.binding.editBinding as EditBinding).recordButton as Button).setBackgroundResource(DrawableRes.bg_chat_voice_pressed)
            // Starts each recording with the normal hint rather than the cancel hint.
            setRecordCancelHint(false)
            views.recordingLayout.visibility = 0
            views.recordChronometer.base = SystemClock.elapsedRealtime()
            views.recordChronometer.start()
        }
    }

    /**
     * 产生录制语音
     */
    override fun onRecordSuccess(file: File, recordTime: Long, recordType: RecordType) {
        // Sends the recorded file together with its duration as an audio message in the current
        // session.
        val message = MessageBuilder.createAudioMessage(sessionContext.sessionId, sessionContext.sessionType, file, recordTime)
        sessionContext.messageSender.send(message)
    }

    /**
     * true shows the cancel tip and icon. false restores the normal tip and clears the icon
     * background with resource 0.
     */
    fun setRecordCancelHint(cancel: Boolean) {
        if (cancel) {
            views.cancelTip.setText(StringRes.recording_cancel_tip)
            views.cancelIcon.setBackgroundResource(DrawableRes.woo_im_cancel_record)
        } else {
            views.cancelTip.setText(StringRes.recording_cancel)
            views.cancelIcon.setBackgroundResource(0)
        }
    }
    
    companion object {
        /**
         * Closes the emoji picker, the actions panel and the gift panel, and shows the text field,
         * send button and call layout. The keyboard is opened 200 ms later by showKeyboardTask.
         */
        fun switchToTextInput(controller: MessageInputController) {
            controller.apply {
                hideEmojiPicker()
                hideActionsPanel()
                hideGiftPanel()
                views.actionsLayout.visibility = 0
                (views.binding.editBinding as EditBinding).apply {
                    (recordButton as Button).visibility = 8
                    (inputText as EditText).visibility = 0
                    voiceSwitch.visibility = 8
                    keyboardSwitch.visibility = 0
                    sendButton.visibility = 0
                    (callLayout as RelativeLayout).visibility = 0
                }
                mainHandler.postDelayed(showKeyboardTask, 200L)
            }
        }

        /**
         * Whether the gift panel is open is read from rechargeBinding.giftLayout, while hiding
         * acts on giftPanel's root. A null binding counts as closed, so the panel opens.
         */
        fun toggleGiftPanel(nc: MessageInputController) {
            val rechargeBinding = nc.views.binding.rechargeBinding as RechargeBinding?
            if (rechargeBinding != null && (rechargeBinding.giftLayout as LinearLayout).visibility != 8) {
                nc.hideGiftPanel()
                return
            }
            nc.hideKeyboard()
            nc.hideActionsPanel()
            // Switches to text mode without the keyboard, then shows the gift panel 200 ms later.
            nc.showTextInputMode()
            nc.mainHandler.postDelayed(nc.showGiftTask, 200L)
            nc.sessionContext.messageSender.onInputShown()
        }

        /**
         * Checks horizontal bounds and a top edge raised by 40 px, with no bottom check. For a
         * view at (100, 500) with width 200: x 90 is outside, y 470 is inside, y 450 is outside,
         * and any y below the view counts as inside.
         */
        fun isTouchOutside(view: View, event: MotionEvent): Boolean {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val x = event.rawX
            val y = event.rawY
            val width = location[0] + view.width
            val height = location[1] - 40
            return x < location[0] || x > width || y < height
        }
    }
}

/**
 * Casts the picker as non-null, unlike hideEmojiPicker's safe cast, so it expects the picker to
 * exist when it runs.
 */
class EmojiShowTask(private val controller: MessageInputController) : Runnable {
    override fun run() {
        (controller.views.binding.emojiPicker as EmojiUnicodePickerView).visibility = 0
    }
}
