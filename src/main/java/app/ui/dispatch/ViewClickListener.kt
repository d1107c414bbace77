/*
 * Routes one click to one of many screens, dialogs and popups, chosen by the integer kind given at
 * construction together with the target object. onClick casts target to the type that kind expects
 * and then calls into it. Most branches dismiss a dialog, start an activity, reload a list or open
 * the picture picker. A few start network requests whose results come back through callback
 * objects built here. Nothing is cached between clicks, so each click reads the target's current
 * fields.
 */
package app.ui.dispatch

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import androidx.drawerlayout.widget.DrawerLayout
import app.callbacks.CallbackDispatcher
import app.callbacks2.LoadTask
import app.callbacks2.CallbackDispatcher as ResultCallback
import app.dialog2.BatchSayHiPopup
import app.dialog2.ConfirmDialog
import app.dialog2.DiamondBackDialog
import app.dialog2.RechargeDialog
import app.chat.PriPhotoDialog
import app.chat.input.RecentContactsFragment
import app.follow.FollowFragment
import app.http.ApiClient
import app.http.RequestHelper
import app.login.AvatarCallback
import app.prevalent.InputCallback
import app.res.CommonStrings
import app.support.PicturePicker
import app.support.RequestManager
import app.support.RequestResult
import app.support.VipManager
import app.ui.binding.DrawerHolder
import app.ui.binding.MyPresentBinding
import app.vip.handlers.VipPayTypeSelectListener
import billing.DialogHolder
import call.CallState
import com.facebook.internal.WebDialog
import com.lannelio.flame.ui.login.SetAvatarActivity
import com.lannelio.flame.ui.main.DiamondCheckCallback
import com.lannelio.flame.ui.main.IndexFragment
import com.lannelio.flame.ui.main.MatchFragment
import com.lannelio.flame.ui.main.UploadPhotoActivity
import com.lannelio.flame.ui.match.MatchCallActivityCallback
import com.lannelio.flame.ui.match.MatchDialog
import com.lannelio.flame.ui.owngift.MyPresentActivity
import com.lannelio.flame.ui.rate.RateActivity
import com.lannelio.flame.ui.report.ReportActivity
import com.lannelio.flame.ui.setting.AboutActivity
import com.lannelio.flame.ui.setting.EditInfoActivity
import com.lannelio.flame.ui.setting.SettingActivity
import com.lannelio.flame.ui.team.TeamMessageActivity
import com.lannelio.flame.ui.userinfo.UserInfoPage
import com.lannelio.flame.ui.views.PhoneBindSpinner
import com.lannelio.flame.ui.vip.DiamondActivity
import com.lannelio.flame.ui.vip.RecentVisitorsActivity
import com.lannelio.flame.ui.vip.VipActivity
import com.lannelio.flame.ui.vip.VisitorsActivity
import com.lannelio.flame.ui.vip.VisitorsViewModel
import com.lannelio.flame.ui.webview.HtmlActivity
import com.lannelio.woochat.agora.activities.PreviewStrategyCallListener
import com.lannelio.woochat.agora.activities.PreviewVideoStrategyActivity
import com.lannelio.woochat.agora.utils.AVChatSoundPlayer
import com.lannelio.woochat.chat.activitys.P2PMoreActivity
import com.lannelio.woodata.entities.request.AllowCallReq
import com.lannelio.woodata.entities.request.DiamondEnoughReq
import com.lannelio.woodata.entities.response.DiamondEnoughRe
import com.lannelio.woodata.local.KeyValueData
import com.lannelio.wooui.activity.BaseWooActivity
import java.util.HashMap

/**
 * Each kind pairs with exactly one target type, and a target of any other type throws
 * ClassCastException. Kinds 0 to 28 are listed (but 1, the Facebook SDK's own device-login
 * dialog click, which nothing here creates); every other value is treated as a RechargeDialog.
 */
class ViewClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The branch is fixed by kind, so a mismatched target fails at the cast before any side
        // effect happens.
        when (kind) {
            0 -> (target as WebDialog).cancel()
            2 -> (target as DialogHolder).popupWindow.dismiss()
            3 -> (target as FollowFragment).loadFollowList()
            4 -> {
                val activity = target as SetAvatarActivity
                PicturePicker.getInstance()
                // The image chosen in the gallery goes to an AvatarCallback that holds this
                // activity.
                PicturePicker.openGallery2(activity.self, AvatarCallback(activity))
            }
            5 -> {
                val fragment = target as IndexFragment
                val holder = fragment.binding as DrawerHolder
                // Toggles the drawer: it closes the drawer when it is open and opens it otherwise,
                // casting binding to DrawerHolder each time.
                if (holder.drawerLayout.isDrawerOpen(holder.drawerView)) {
                    val holder2 = fragment.binding as DrawerHolder
                    holder2.drawerLayout.closeDrawer(holder2.drawerView)
                } else {
                    val holder3 = fragment.binding as DrawerHolder
                    holder3.drawerLayout.openDrawer(holder3.drawerView)
                }
            }
            6 -> {
                val frag = target as MatchFragment
                // Runs only when no call is being answered and the fragment's active flag is set.
                // The flag is cleared below, so later clicks are ignored until something sets it
                // again.
                if (!CallState.InstanceHolder.instance.isAnswering() && frag.active) {
                    val loadingText = frag.resources.getString(CommonStrings.str_loading)
                    val activity = frag.activity
                    if (activity is BaseWooActivity) {
                        val base = activity as BaseWooActivity
                        base.loadingDialog.message = loadingText
                        // The message field is always set, but the title is updated only once the
                        // dialog's binding exists and the text is not empty.
                        if (base.loadingDialog.binding != null && !TextUtils.isEmpty(loadingText)) {
                            base.loadingDialog.binding.title.setText(loadingText)
                        }
                        val handler = base.handler
                        // Removing any pending message 10001 before posting it again keeps just
                        // one delayed message pending, due 200 ms after the latest click.
                        handler.removeMessages(10001)
                        handler.sendEmptyMessageDelayed(10001, 200L)
                    }
                    frag.active = false

                    // The request carries the logged-in user's string id from KeyValueData, and
                    // its response is parsed as DiamondEnoughRe.
                    val req = DiamondEnoughReq()
                    req.type = "videoChat"
                    req.stringId = KeyValueData.getInstance().getLoginUser().userStringId
                    req.match = true

                    val manager = RequestManager.SingletonHolder.instance
                    val tag = frag.toString()
                    val callback: RequestManager.RequestCallback2 =
                        DiamondCheckCallback(frag)
                    // A fresh object serves as a unique key, so several requests from the same
                    // fragment each keep their own callback in the map stored under the fragment's
                    // toString.
                    val uid = Any()
                    val bucket = manager.diamondCallbacks
                    var holder =
                        bucket[tag]
                    // The inner map is created the first time this tag is seen and reused after
                    // that.
                    if (holder == null) {
                        holder = HashMap()
                        bucket[tag] = holder
                    }
                    holder[uid] = callback
                    // RequestResult is given the manager, tag and key under which the callback was
                    // stored, and it is passed to the request as its result handler.
                    val result = RequestResult(manager, tag, uid)
                    RequestHelper.requestObjectWithoutLifecycle(
                        "/x3L6n_NEc4iuPsPGQilT1g==/QrgDpefF3jutgjx_-iRmBw==",
                        req,
                        DiamondEnoughRe::class.java,
                        result
                    )
                }
            }
            7 -> {
                val activity = target as UploadPhotoActivity
                activity.pickPhoto()
            }
            8 -> {
                val dlg = target as MatchDialog
                // When a listener is set, it is cast to MatchCallActivityCallback and its activity
                // is finished before the dialog itself is dismissed.
                if (dlg.listener != null) {
                    (dlg.listener as MatchCallActivityCallback).activity.finish()
                }
                dlg.dismiss()
            }
            9 -> {
                val activity = target as MyPresentActivity
                // Refreshes the tabs, then switches the pager to the item at index 1.
                activity.updateTabs()
                (activity.binding as MyPresentBinding).viewPager.setCurrentItem(1)
            }
            10 -> {
                val activity = target as RateActivity
                // Applies again the score and content the activity already holds.
                activity.updateScore(activity.score)
                activity.updateContent(activity.content)
            }
            11 -> {
                val activity = target as ReportActivity
                // The gallery opens only while no photo is chosen; once one is set, clicks do
                // nothing.
                if (activity.selectedPhoto == null) {
                    PicturePicker.getInstance()
                    PicturePicker.openGallery2(activity.self, ReportActivity.PhotoCallback(activity))
                }
            }
            12 -> {
                val activity = target as AboutActivity
                // Opens a fixed web page inside HtmlActivity.
                HtmlActivity.start(activity, "https://cdn-file.app.example/privacy_policy.html")
            }
            13 -> {
                val activity = target as EditInfoActivity
                // Hides the soft keyboard through the window's decor view before finishing.
                kotlin.jvm.internal.ChatKit.hideKeyboard(activity.getWindow().getDecorView())
                activity.finish()
            }
            14 -> {
                val activity = target as SettingActivity
                val context: Context = activity.self
                context.startActivity(Intent(context, AboutActivity::class.java))
            }
            15 -> {
                val activity = target as TeamMessageActivity
                // The page is reset to 1 so that loadData loads from the start.
                activity.page = 1
                activity.loadData()
            }
            16 -> {
                val page = target as UserInfoPage
                // The button is disabled and the progress bar shown before LoadTask starts on a
                // new thread, so a disabled button gets no further clicks while the load runs. The
                // two callbacks are built with codes 16 and 15, and LoadTask with 3.
                page.binding.actionButton.setEnabled(false)
                val infoPage = page.binding
                (infoPage.progressBar as ProgressBar).setVisibility(View.VISIBLE)
                val okCb = ResultCallback(page, 16)
                val errorCb = CallbackDispatcher(page, 15)
                Thread(LoadTask(page, 3, okCb, errorCb)).start()
            }
            17 -> {
                val spinner = target as PhoneBindSpinner
                spinner.showList(true)
            }
            18 -> {
                val activity = target as DiamondActivity
                activity.startPurchase()
            }
            19 -> {
                val activity = target as RecentVisitorsActivity
                // Sets load state 3 before reloading through the view model; kind 21 runs the same
                // steps for VisitorsActivity.
                activity.setLoadState(3)
                (activity.viewModel as VisitorsViewModel).loadVisitors()
            }
            20 -> {
                val activity = target as VipActivity
                activity.startPurchase()
                // The selected pay type is reset to -1 after startPurchase. VIP info is then
                // requested with the activity's toString as the tag, and the result goes to
                // VipPayTypeSelectListener.
                activity.selectedPayType = -1
                VipManager.InstanceHolder.INSTANCE.requestVipInfo(activity.toString(), VipPayTypeSelectListener(activity))
            }
            21 -> {
                val activity = target as VisitorsActivity
                activity.setLoadState(3)
                (activity.viewModel as VisitorsViewModel).loadVisitors()
            }
            22 -> {
                val activity = target as PreviewVideoStrategyActivity
                // Both flags are set before any other step.
                activity.nertcHangupIgnored = true
                activity.destroyed = true
                if (activity.animatorSet != null) {
                    // Listeners are removed before cancel because AnimatorSet.cancel notifies its
                    // listeners, which would otherwise run their end handlers.
                    activity.animatorSet!!.removeAllListeners()
                    activity.animatorSet!!.cancel()
                }
                // The handled flag makes the strategy report happen at most once per activity,
                // even if the button is clicked again. The flag is set whether or not the report
                // was sent.
                if (!activity.handled && activity.strategyMsg != null) {
                    val ext = activity.strategyMsg!!.getRemoteExtension()
                    // The event is reported only when both keys are present and both values are
                    // non-null Int; each value is widened to Long.
                    if (ext != null && ext.containsKey("strategyId") && ext.containsKey("userId")) {
                        val strategyId = ext.get("strategyId") as Int?
                        val userId = ext.get("userId") as Int?
                        if (strategyId != null && userId != null) {
                            kotlin.jvm.internal.AppHelpers.reportStrategyEvent(
                                strategyId.toLong(),
                                userId.toLong(),
                                "answer_cover_video"
                            )
                        }
                    }
                    activity.handled = true
                }
                // The sound stops and the allow-call request is sent on every click, whatever
                // handled says. user must be non-null here or the !! throws.
                AVChatSoundPlayer.getInstance().stopPlayback()
                val allowReq =
                    AllowCallReq(activity.user!!.imId, "videoChat")
                ApiClient.InstanceHolder.instance.allowCall(
                    allowReq,
                    activity,
                    PreviewStrategyCallListener(activity)
                )
            }
            23 -> {
                val activity = target as P2PMoreActivity
                val uid = activity.blockedUser.userStringId
                // position is passed as a boxed Int of 2, together with the blocked user's string
                // id.
                val status: Int? = 2
                // The intent is started by its action string, so it reaches whichever activity
                // declares this action in its intent filter.
                val intent = Intent("com.lannelio.flame.report")
                intent.putExtra("userStringId", uid)
                intent.putExtra("position", status)
                activity.startActivity(intent)
            }
            24 -> {
                val fragment = target as RecentContactsFragment
                // Implicit intent started by action name alone, with no extras.
                val intent = Intent("com.lannelio.flame.TeamMessageActivity")
                fragment.startActivity(intent)
            }
            25 -> {
                val dialog = target as PriPhotoDialog
                dialog.dismiss()
            }
            26 -> {
                val dialog = target as ConfirmDialog
                if (dialog.listener != null) {
                    // Nothing happens without a listener; with one, onShow receives the dialog's
                    // popup.
                    dialog.listener.onShow(dialog.popup)
                }
            }
            27 -> {
                val popup = target as BatchSayHiPopup
                if (popup.listener != null) {
                    // The listener receives the input's current text and the popup's checked
                    // state.
                    val b = popup.sayHiBinding
                    (popup.listener as InputCallback).onSubmit(
                        (b.input as EditText).getText().toString(),
                        popup.checked
                    )
                }
            }
            28 -> {
                val popup = target as DiamondBackDialog
                if (popup.listener != null) {
                    // onConfirm runs before the dismiss, and the popup is dismissed even when
                    // there is no listener.
                    popup.listener.onConfirm()
                }
                popup.popup.dismiss()
            }
            else -> {
                // Uses the same confirm-then-dismiss order as kind 28.
                val popup = target as RechargeDialog
                if (popup.listener != null) {
                    popup.listener.onConfirm()
                }
                popup.popup.dismiss()
            }
        }
    }
}
