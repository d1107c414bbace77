/*
 * Routes one View.OnClickListener to many screens and dialogs: each instance pairs a target object
 * with an integer action code, and onClick casts the target to the type that code expects before
 * doing that screen's click work. The branches fall into three kinds. Some change pages or tabs on
 * an activity's pager. Some dismiss a popup or dialog, often after telling its listener. Others
 * send an HTTP request through RequestHelper, handing it a listener or callback object built on
 * the target's view model or activity. The code and the target must match, and a mismatched pair
 * throws ClassCastException only when the view is clicked.
 */
package app.callbacks

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import app.analytics.AnalyticsLogger
import app.chat.PriPhotoDialog
import app.dialog.ChooserDialog
import app.dialog2.ConfirmDialog
import app.dialog2.DiamondBackDialog
import app.dialog2.RechargeDialog
import app.dialog2.RegisterGuidePopup
import app.dialog2.RetentionDialog
import app.dialog2.UpiPayPopup
import app.dialog2.VipBackDialog
import app.http.ApiClient
import app.http.RequestHelper
import app.login.FacebookLogin
import app.login.LoginFlow
import app.rate.RateCallback
import match.MatchRechargeDialog
import app.res.CommonStrings
import app.setting.listener.SystemMsgListener
import app.setting.listener.UnbindListener
import app.setting.listener.UserInfoHttpListener
import app.support.PicturePicker
import analytics.AnalyticsHelper
import app.ui.binding.EditInfoBinding
import app.ui.binding.FollowBinding
import app.ui.binding.ItInfoBinding
import app.ui.binding.MainBinding
import app.ui.binding.MatchFragmentBinding
import app.ui.binding.MyPresentBinding
import app.ui.binding.RateBinding
import app.ui.binding.UserInfoBinding
import util.ToastUtil
import com.facebook.FacebookButtonBase
import com.facebook.login.widget.ToolTipPopup
import com.lannelio.flame.R
import com.lannelio.flame.ui.follow.FollowActivity
import com.lannelio.flame.ui.login.SetAvatarActivity
import com.lannelio.flame.ui.login.SetAvatarViewModel
import com.lannelio.flame.ui.main.IndexFragment
import com.lannelio.flame.ui.main.IndexViewModel
import com.lannelio.flame.ui.main.MainActivity
import com.lannelio.flame.ui.main.MainPopupCallback
import com.lannelio.flame.ui.main.MatchFragment
import com.lannelio.flame.ui.main.MoveTaskToBackRunnable
import com.lannelio.flame.ui.match.MatchDialog
import com.lannelio.flame.ui.owngift.MyPresentActivity
import com.lannelio.flame.ui.rate.RateActivity
import com.lannelio.flame.ui.setting.AboutActivity
import com.lannelio.flame.ui.setting.EditInfoActivity
import com.lannelio.flame.ui.setting.SystemMsgActivity
import com.lannelio.flame.ui.setting.SystemMsgViewModel
import com.lannelio.flame.ui.setting.UserInformationActivity
import com.lannelio.flame.ui.userinfo.AvatarPickCallback
import com.lannelio.flame.ui.userinfo.ItInfoActivity
import com.lannelio.flame.ui.userinfo.UploadAvatarActivity
import com.lannelio.flame.ui.userinfo.UploadAvatarPopup
import com.lannelio.flame.ui.vip.DiamondActivity
import com.lannelio.flame.ui.vip.VipActivity
import com.lannelio.flame.ui.vip.VisitorsActivity
import com.lannelio.flame.ui.webview.HtmlActivity
import com.lannelio.woochat.agora.activities.FollowCallback
import com.lannelio.woochat.agora.activities.PreviewVideoStrategyActivity
import com.lannelio.woochat.agora.activities.UserBeanListCallback
import com.lannelio.woochat.agora.utils.AVChatSoundPlayer
import com.lannelio.woochat.chat.fragment.MessageFragment
import com.lannelio.woochat.custom.CustomCallbacks
import com.lannelio.woodata.entities.request.FollowReq
import com.lannelio.woodata.entities.request.RateReq
import com.lannelio.woodata.entities.request.SystemMsgReq
import com.lannelio.woodata.entities.request.UnbindReq
import com.lannelio.woodata.entities.response.ModifyUserIcon
import com.lannelio.woodata.entities.response.SystemMsgRe
import com.lannelio.woodata.entities.vmbean.RateTagBean
import com.lannelio.woodata.local.KeyValueData
import java.util.Objects

/**
 * Shared click listener; [action] selects which screen's handler runs on [target].
 */
class ClickDispatcher(@JvmField val target: Any, @JvmField val action: Int) : View.OnClickListener {

    /**
     * Only action 12 uses the view argument, to hide the keyboard. Every other branch works from
     * target alone.
     */
    override fun onClick(view: View) {
        // Values 1 through 28 each have their own branch. Any other value runs the else branch,
        // which casts the target to VipBackDialog. (Value 0, the Facebook SDK's own button click,
        // is not here: nothing creates it, and the SDK keeps that work private.)
        when (action) {
            1 -> {
                val toolTipPopup = target as ToolTipPopup
                // The public dismiss() does the same: it drops the scroll listener from the anchor
                // view, if that view is still there, and dismisses the popup window.
                toolTipPopup.dismiss()
            }
            // Action 2 moves the follow pager to its second page (index 1), then sets the tab
            // highlight and title by hand to match. Because the title comes from titles[1], titles
            // must hold at least two entries.
            2 -> {
                val followActivity = target as FollowActivity
                (followActivity.binding as FollowBinding).pager.setCurrentItem(1)
                followActivity.selectTab(1)
                followActivity.setTitleText(followActivity.titles[1] as CharSequence)
            }
            3 -> {
                val setAvatarActivity = target as SetAvatarActivity
                // Action 3 needs a login result before uploading. While loginRe is still null, the
                // user gets the network-unavailable toast and nothing is sent.
                if (setAvatarActivity.loginRe == null) {
                    val string = setAvatarActivity.getString(R.string.network_is_not_available)
                    // A duration of 0 is Toast.LENGTH_SHORT. The other toasts in this method use
                    // the same value.
                    val makeText = Toast.makeText(setAvatarActivity, string, 0)
                    makeText.setText(string)
                    makeText.show()
                } else {
                    val iconFiles = setAvatarActivity.iconFiles
                    // Only the first picked file is uploaded, and it must be non-null. A null
                    // array or a null first element shows the select-picture toast instead.
                    if (iconFiles != null && iconFiles[0] != null) {
                        setAvatarActivity.showLoading()
                        val setAvatarViewModel = setAvatarActivity.viewModel as SetAvatarViewModel
                        val file = setAvatarActivity.iconFiles[0]
                        val loginRe = setAvatarActivity.loginRe
                        // These requireNonNull checks make a null view model or a null http client
                        // fail here with NullPointerException, before any request starts.
                        Objects.requireNonNull(setAvatarViewModel)
                        val instance2 = ApiClient.InstanceHolder.instance
                        val loginFlow = LoginFlow(setAvatarViewModel, loginRe)
                        Objects.requireNonNull(instance2.http)
                        // The file goes up under the form field name "icon", and the response is
                        // parsed as ModifyUserIcon. LoginFlow, built from the view model and the
                        // login result, is the response listener.
                        RequestHelper.uploadFile(
                            "/ZWxq5y2wpxJ9o-oFs-kiwg==/FYy-hSGaThtx5pFzHtnxJAZYuSrjYxOcnYepCOcSx7o=", "icon",
                            file, ModifyUserIcon::class.java, loginFlow
                        )
                    } else {
                        val string2 = setAvatarActivity.resources.getString(R.string.please_select_picture)
                        val makeText2 = Toast.makeText(setAvatarActivity, string2, 0)
                        makeText2.setText(string2)
                        makeText2.show()
                    }
                }
            }
            // Action 4 asks the index view model to load the country list.
            4 -> {
                val indexFragment = target as IndexFragment
                (indexFragment.viewModel as IndexViewModel).loadCountries()
            }
            // Action 5 jumps the main pager straight to page 2 with smooth scrolling turned off.
            5 -> {
                val mainActivity = target as MainActivity
                (mainActivity.binding as MainBinding).pager.setCurrentItem(2, false)
            }
            6 -> {
                val matchFragment = target as MatchFragment
                // Action 6 opens the match panel as a drop-down under the anchor view, 0 pixels
                // across and 20 pixels down.
                matchFragment.matchPanel.showAsDropDown((matchFragment.binding as MatchFragmentBinding).anchor, 0, 20, 1)
            }
            7 -> {
                val matchDialog = target as MatchDialog
                val selectFilterListener = matchDialog.listener
                matchDialog.dismiss()
            }
            // Action 8 opens the diamond screen from the recharge dialog's context, passing false
            // as its flag.
            8 -> {
                val matchRechargeDialog = target as MatchRechargeDialog
                DiamondActivity.start(matchRechargeDialog.context, false)
            }
            9 -> {
                val myPresentActivity = target as MyPresentActivity
                // Data is reloaded here when the first page is already shown; otherwise returning
                // to it reloads (MyPresentActivity's page listener).
                if ((myPresentActivity.binding as MyPresentBinding).pager.currentItem == 0) {
                    myPresentActivity.reloadData()
                }
                (myPresentActivity.binding as MyPresentBinding).pager.setCurrentItem(0)
            }
            // Action 10 checks the rating form in this order. With no user set, the click is
            // silently ignored. Next, a score of 0 stars shows the select-score toast. Finally, no
            // checked tag shows the select-label toast. Each failed check stops the click there.
            10 -> {
                val rateActivity = target as RateActivity
                val user = rateActivity.user
                if (user != null) {
                    if (rateActivity.rating == 0.0f) {
                        ToastUtil.show(R.string.select_rate_score, 0)
                    } else {
                        val rateTagAdapter = rateActivity.tagAdapter
                        // z turns true at the first checked tag and the loop stops there. A null
                        // adapter leaves z false, so the select-label toast appears.
                        var z = false
                        if (rateTagAdapter != null) {
                            for (item in rateTagAdapter.data) {
                                if ((item as RateTagBean).check) {
                                    z = true
                                    break
                                }
                            }
                        }
                        if (!z) {
                            ToastUtil.show(R.string.select_rate_label, 0)
                        } else {
                            (rateActivity.binding as RateBinding).loadingView.visibility = View.VISIBLE
                            val instance3 = CustomCallbacks.Holder.instance
                            // The activity's toString() is used as the key in both levels of the
                            // shared callback map. A repeated submit from the same activity
                            // instance therefore replaces the earlier RateCallback under that key.
                            val str = rateActivity.toString()
                            val userStringId = user.userStringId
                            // toInt truncates toward zero, so a rating of 3.5 stars is sent as 3.
                            val rating = rateActivity.rating.toInt()
                            // Only checked tags are collected, in adapter order. For example,
                            // checked tags with ids 2 and 5 send [2, 5].
                            val arrayList = ArrayList<Int>()
                            val rateTagAdapter2 = rateActivity.tagAdapter
                            if (rateTagAdapter2 != null) {
                                for (item in rateTagAdapter2.data) {
                                    val next = item as RateTagBean
                                    if (next.check) {
                                        arrayList.add(next.id)
                                    }
                                }
                            }
                            val rateCallback = RateCallback(rateActivity)
                            val callbackMap = instance3.callbackMap
                            var map = callbackMap[str]
                            if (map == null) {
                                map = HashMap()
                                callbackMap[str] = map
                            }
                            map[str] = rateCallback
                            val instance4 = ApiClient.InstanceHolder.instance
                            val rateReq = RateReq(userStringId, rating, "", arrayList)
                            Objects.requireNonNull(instance4.http)
                            // This call takes no activity argument, unlike the requestObject call
                            // in action 21, which passes the call activity.
                            RequestHelper.requestObjectWithoutLifecycle(
                                "/qChluWaa-OfoJB1PJ9knkw==/qChluWaa-OfoJB1PJ9knkw==", rateReq,
                                Any::class.java, rateCallback
                            )
                        }
                    }
                }
            }
            11 -> {
                // Action 11 opens the user agreement page in the in-app HTML screen.
                val aboutActivity = target as AboutActivity
                Objects.requireNonNull(aboutActivity)
                HtmlActivity.start(aboutActivity, "https://cdn.example/app/User_Agreement.html")
            }
            12 -> {
                val editInfoActivity = target as EditInfoActivity
                Objects.requireNonNull(editInfoActivity)
                // Action 12 hides the soft keyboard for the clicked view and shows loading before
                // reading the profile fields.
                kotlin.jvm.internal.ChatKit.hideKeyboard(view)
                editInfoActivity.showLoading()
                val userInformationViewModel = editInfoActivity.viewModel
                val editInfoBinding = editInfoActivity.binding as EditInfoBinding
                val obj = editInfoBinding.nickname.text.toString()
                val str3 = editInfoActivity.icon
                val obj2 = editInfoBinding.sign.text.toString()
                // Height and weight are read as integer text. Empty or non-numeric input keeps
                // the value already stored on the login user.
                val parseInt = editInfoBinding.height.text.toString().toIntOrNull() ?: KeyValueData.getInstance().loginUser.height
                // For example, weight text "62" sends 62. Text " 62" with a leading space does not
                // parse with toIntOrNull, so the stored weight is kept.
                val parseInt2 = editInfoBinding.weight.text.toString().toIntOrNull() ?: KeyValueData.getInstance().loginUser.weight
                Objects.requireNonNull(userInformationViewModel)
                // The new values are written onto the loginUser object read from KeyValueData.
                // That same object is then sent as the request body.
                val loginUser = KeyValueData.getInstance().loginUser
                loginUser.nickname = obj
                loginUser.icon = str3
                loginUser.sign = obj2
                loginUser.height = parseInt
                loginUser.weight = parseInt2
                val instance5 = ApiClient.InstanceHolder.instance
                val userInfoHttpListener = UserInfoHttpListener(userInformationViewModel)
                Objects.requireNonNull(instance5.http)
                // UserInfoHttpListener is built on the edit screen's view model and receives the
                // response.
                RequestHelper.requestObjectWithoutLifecycle(
                    "/ZWxq5y2wpxJ9o-oFs-kiwg==/xZMLj0mfNWYvPrm6A0Pea9CbayFE1QqWBKC_F2Zbplk=", loginUser,
                    Any::class.java, userInfoHttpListener
                )
            }
            // Action 13 switches the system messages screen to tab 3. It then requests the page
            // given by the activity's current page and pageSize fields.
            13 -> {
                val systemMsgActivity = target as SystemMsgActivity
                systemMsgActivity.showTab(3)
                val systemMsgViewModel = systemMsgActivity.viewModel as SystemMsgViewModel
                val i9 = systemMsgActivity.page
                val i10 = systemMsgActivity.pageSize
                Objects.requireNonNull(systemMsgViewModel)
                val systemMsgReq = SystemMsgReq()
                systemMsgReq.page = i9
                systemMsgReq.size = i10
                val instance6 = ApiClient.InstanceHolder.instance
                val systemMsgListener = SystemMsgListener(systemMsgViewModel)
                Objects.requireNonNull(instance6.http)
                RequestHelper.requestObjectWithoutLifecycle(
                    "/OuuOqMZYMzbgXxRPhjMOEQ==/NNMMb9kxsddTqA4gcOACRwZYuSrjYxOcnYepCOcSx7o=", systemMsgReq,
                    SystemMsgRe::class.java, systemMsgListener
                )
            }
            // Action 14 chooses its work from the visible text of the Facebook row. Empty text
            // shows the network-unavailable toast. The link label starts Facebook login, and the
            // unlink label sends an unbind request named "facebook". Any other text does nothing.
            14 -> {
                val userInformationActivity = target as UserInformationActivity
                val obj3 = (userInformationActivity.binding as UserInfoBinding).facebookText.text.toString()
                if (TextUtils.isEmpty(obj3)) {
                    val applicationContext = userInformationActivity.applicationContext
                    val string3 = userInformationActivity.resources.getString(R.string.network_is_not_available)
                    val makeText3 = Toast.makeText(applicationContext, string3, 0)
                    makeText3.setText(string3)
                    makeText3.show()
                } else if (obj3 == userInformationActivity.resources.getString(R.string.link)) {
                    synchronized(FacebookLogin::class.java) {}
                    FacebookLogin.login(userInformationActivity)
                } else if (obj3 == userInformationActivity.resources.getString(R.string.unlink)) {
                    val userInformationViewModel2 = userInformationActivity.viewModel
                    Objects.requireNonNull(userInformationViewModel2)
                    val unbindReq = UnbindReq()
                    unbindReq.name = "facebook"
                    val instance7 = ApiClient.InstanceHolder.instance
                    val unbindListener = UnbindListener(userInformationViewModel2)
                    Objects.requireNonNull(instance7.http)
                    RequestHelper.requestObjectWithoutLifecycle(
                        "/ZWxq5y2wpxJ9o-oFs-kiwg==/m4TxhM2GW4YOxSk1b9a1NjfSRW_3avRXsjojirmUY98=", unbindReq,
                        Any::class.java, unbindListener
                    )
                }
            }
            15 -> {
                // Action 15 closes the chooser's popup.
                val chooserDialog = target as ChooserDialog
                val listener = chooserDialog.listener
                chooserDialog.popup.dismiss()
            }
            16 -> {
                val itInfoActivity = target as ItInfoActivity
                val adapter = itInfoActivity.adapter
                // Action 16 acts only when the adapter exists and holds at least one item. It then
                // clears the list through setList(null) and hides the empty view as well.
                if (adapter != null && adapter.data.size > 0) {
                    adapter.setList(null)
                    (itInfoActivity.binding as ItInfoBinding).emptyView.visibility = View.GONE
                }
            }
            17 -> {
                // Action 17 opens the gallery from the activity's self reference.
                // AvatarPickCallback, built on the activity, is passed as the picker's callback.
                val uploadAvatarActivity = target as UploadAvatarActivity
                Objects.requireNonNull(uploadAvatarActivity)
                val picturePicker = PicturePicker.getInstance()
                val activity = uploadAvatarActivity.self
                val avatarPickCallback = AvatarPickCallback(uploadAvatarActivity)
                Objects.requireNonNull(picturePicker)
                PicturePicker.openGallery2(activity, avatarPickCallback)
            }
            // Action 18 closes the upload-avatar popup window.
            18 -> (target as UploadAvatarPopup).popupWindow.dismiss()
            19 -> {
                val visitorsActivity = target as VisitorsActivity
                Objects.requireNonNull(visitorsActivity)
                // Action 19 sets the shared click-source tracker to visitor_Unlock first, then
                // starts the VIP screen with false as its flag.
                AnalyticsHelper.ClickSourceTracker.INSTANCE.source = "visitor_Unlock"
                VipActivity.start(visitorsActivity.self, false)
            }
            20 -> {
                val previewVideoStrategyActivity = target as PreviewVideoStrategyActivity
                Objects.requireNonNull(previewVideoStrategyActivity)
                // Action 20 stops the shared sound player before it finishes the preview screen.
                AVChatSoundPlayer.getInstance().stopPlayback()
                previewVideoStrategyActivity.finish()
            }
            21 -> {
                val userBeanListCallback = target as UserBeanListCallback
                val rtcVideoCallActivity = userBeanListCallback.activity
                // Action 21 follows the peer of the current video call by its userStringId. The
                // call activity is passed to requestObject and is also used to build
                // FollowCallback.
                val followReq = FollowReq(rtcVideoCallActivity.peer.userStringId)
                val instance8 = ApiClient.InstanceHolder.instance
                val followCallback = FollowCallback(rtcVideoCallActivity)
                Objects.requireNonNull(instance8.http)
                RequestHelper.requestObject(
                    "/6OBrfRkt0gAmzTYDPL6qHQ==/SxDrS7fl0f3eWiorR1asmw==", followReq, Any::class.java,
                    rtcVideoCallActivity, followCallback
                )
            }
            22 -> {
                val priPhotoDialog = target as PriPhotoDialog
                // Action 22 dismisses the dialog first. Then, if a listener is set, it reports the
                // confirmed photo to the message fragment and updates the stored prompt counter.
                priPhotoDialog.dismiss()
                val listener2 = priPhotoDialog.listener
                if (listener2 != null) {
                    // The listener must be a MessageFragment.PhotoListener, and any other listener
                    // type throws ClassCastException here.
                    val photoListener = listener2 as MessageFragment.PhotoListener
                    val messageFragment = photoListener.fragment
                    messageFragment.onPrivatePhotoConfirmed(photoListener.message)
                    val privateImageConfig = messageFragment.privateImageConfig
                    // Counter rules: when the config does not always prompt,
                    // showPriPhotoDialogCount goes up by one per confirmation, so 2 becomes 3.
                    // When it always prompts, the counter is reset to 0. A null config leaves the
                    // counter unchanged.
                    if (privateImageConfig != null && !privateImageConfig.alwaysPrompt) {
                        val count = com.blankj.utilcode.util.SPUtils.getInstance("").getInt("showPriPhotoDialogCount", 0) + 1
                        com.blankj.utilcode.util.SPUtils.getInstance("").put("showPriPhotoDialogCount", count)
                    } else if (privateImageConfig != null && privateImageConfig.alwaysPrompt) {
                        com.blankj.utilcode.util.SPUtils.getInstance("").put("showPriPhotoDialogCount", 0)
                    }
                }
            }
            23 -> {
                val confirmDialog = target as ConfirmDialog
                val listener = confirmDialog.listener
                if (listener != null) {
                    // Confirming goes to the listener's onDismiss, which does the confirmed work
                    // (cancel goes to onShow). Without a listener the click does nothing.
                    listener.onDismiss(confirmDialog.popup)
                }
            }
            24 -> {
                val diamondBackDialog = target as DiamondBackDialog
                val vipCallback = diamondBackDialog.listener
                // Action 24 calls onCancel before closing the popup. It then finishes the host
                // activity, so the screen closes together with the dialog.
                if (vipCallback != null) {
                    vipCallback.onCancel()
                }
                diamondBackDialog.popup.dismiss()
                diamondBackDialog.activity.finish()
            }
            // Action 25 uses !! on the nullable popup, which throws NullPointerException if no
            // popup is set at click time.
            25 -> (target as UpiPayPopup).popup!!.dismiss()
            26 -> {
                val rechargeDialog = target as RechargeDialog
                val rechargeListener = rechargeDialog.listener
                // Action 26 calls onCancel if a listener is set, then closes the popup. Unlike
                // action 24, the host activity stays open.
                if (rechargeListener != null) {
                    rechargeListener.onCancel()
                }
                rechargeDialog.popup.dismiss()
            }
            27 -> {
                val registerGuidePopup = target as RegisterGuidePopup
                Objects.requireNonNull(registerGuidePopup)
                // Action 27 shows the one-click success toast, then closes the register guide
                // popup.
                ToastUtil.show(CommonStrings.one_click_suc, 0)
                registerGuidePopup.popup.dismiss()
            }
            28 -> {
                val retentionDialog = target as RetentionDialog
                val listener4 = retentionDialog.listener
                if (listener4 != null) {
                    // Action 28 needs a MainPopupCallback listener. MoveTaskToBackRunnable runs
                    // 200 ms later on the main activity's handler, while the popup is dismissed at
                    // once.
                    val mainPopupCallback = listener4 as MainPopupCallback
                    mainPopupCallback.activity.handler.postDelayed(MoveTaskToBackRunnable(mainPopupCallback), 200L)
                }
                retentionDialog.popup.dismiss()
            }
            else -> {
                // This follows the same steps as action 24, but on a VipBackDialog. It calls
                // onCancel if a listener is set, closes the popup, then finishes the host
                // activity.
                val vipBackDialog = target as VipBackDialog
                val vipCallback3 = vipBackDialog.listener
                if (vipCallback3 != null) {
                    vipCallback3.onCancel()
                }
                vipBackDialog.popup.dismiss()
                vipBackDialog.activity.finish()
            }
        }
    }
}
