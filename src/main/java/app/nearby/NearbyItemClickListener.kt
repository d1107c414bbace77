/*
 * Handles taps on the three action icons inside each nearby row, branching on the tapped view's
 * ID. Say-hi first fetches VIP info and only then sends a hello request for that row's user.
 * Send-message opens a chat directly. Video call shows the host activity's loading dialog, asks
 * the server whether the call is allowed, then starts the call or opens the VIP or diamond screen.
 * Every branch reads the row through fragment.adapter at the given position.
 */
package app.nearby

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.lannelio.flame.R
import com.lannelio.flame.ui.vip.DiamondActivity
import com.lannelio.flame.ui.vip.VipActivity
import com.lannelio.woochat.custom.CallType
import com.lannelio.woodata.entities.NearbyBean
import com.lannelio.woodata.entities.UserBean
import com.lannelio.woodata.entities.request.AllowCallReq
import com.lannelio.woodata.entities.request.OnlyUserStringId
import com.lannelio.woodata.entities.response.AllowCallRe
import com.lannelio.woodata.entities.response.HelloRe
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl
import com.lannelio.wooui.activity.BaseWooActivity
import com.lannelio.flame.ui.nearby.NearbyViewModel
import app.support.VipManager
import app.http.ApiClient
import app.http.RequestHelper
import app.listener.PageLoadCallback
import util.ToastUtil
import app.res.CommonStrings
import analytics.AnalyticsHelper
import utils.ActivityUtils

class NearbyItemClickListener(val fragment: NearbyFragment):
PageLoadCallback
{
    override fun onItemChildClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
    )
    {
        // IDs other than the three registered in NearbyFragment.setupViews fall through with no
        // action.
        if (view.id == R.id.iv_nearby_sayhi)
        {
            VipManager.InstanceHolder.INSTANCE.requestVipInfo(
                    fragment.toString(),
                    object : VipManager.VipCallback
                    {
                        // vipState is not inspected, so the hello request goes out whatever state
                        // is returned; only a failed lookup stops it.
                        override fun onSuccess(vipState: Int)
                        {
                            val firstLoad = (fragment.viewModel as NearbyViewModel)
                            val userStringId = (fragment.adapter.getItem(position) as NearbyBean).userStringId
                            val requestEntity = OnlyUserStringId(userStringId)
                            // HelloListener is given the view model, the position and, through
                            // apply, the row item as it was when the request was sent.
                            RequestHelper.request(
                                    "/WGmq9Vu1s_lCuLgGgjWEEw==/20pGgBpOvWlih7c1EQwy1A==",
                                    requestEntity,
                                    HelloRe::class.java,
                                    HelloListener(
                                            firstLoad,
                                            position,
                                    ).apply { item = fragment.adapter.getItem(position) },
                            )
                        }

                        override fun onFailure()
                        {
                            ToastUtil.showText(fragment.getString(R.string.get_vip_failed))
                        }
                    },
            )
        }
        else if (view.id == R.id.iv_nearby_send_msg)
        {
            // The row is converted by a JSON round trip: fields whose JSON names match in UserBean
            // carry over, and the rest keep UserBean's defaults.
            val gson = Gson()
            val json = gson.toJson(fragment.adapter.getItem(position))
            val user = gson.fromJson(json, UserBean::class.java)
            ActivityUtils.openChat(fragment.activity, user, null)
        }
        else if (view.id == R.id.iv_nearby_videocall)
        {
            // The loading dialog is only shown when the host is a BaseWooActivity; hideLoading is
            // still called on both outcomes below.
            val loadTip = fragment.resources.getString(CommonStrings.str_loading)
            val activity = fragment.activity
            if (activity is BaseWooActivity)
            {
                val loadingDialog = activity.loadingDialog
                loadingDialog.message = loadTip
                // message is set either way, but the title view is updated only when the dialog's
                // binding exists and the text is non-empty.
                if (loadingDialog.binding != null && !TextUtils.isEmpty(loadTip))
                {
                    loadingDialog.binding.title.text = loadTip
                }
                val handler = activity.handler
                // Removing any pending 10001 message before re-posting keeps only one queued, so
                // repeated taps within 200 ms restart the delay instead of stacking.
                handler.removeMessages(10001)
                handler.sendEmptyMessageDelayed(10001, 200L)
            }
            val nearbyBean = fragment.adapter.getItem(position) as NearbyBean
            // The check is keyed by the row's imId rather than its userStringId.
            val allowCallReq = AllowCallReq(nearbyBean.imId, "videoChat")
            ApiClient.InstanceHolder.instance.allowCall(
                    allowCallReq,
                    fragment,
                    object : HttpResponeListenerImpl<Any>()
                    {
                        override fun onSuccess(tag: String?, data: Any?)
                        {
                            data as AllowCallRe
                            fragment.hideLoading()
                            // The checks run in order. If the call is allowed, it starts.
                            // Otherwise a non-member goes to VipActivity whatever the balance, and
                            // only a member with enough false goes to DiamondActivity; if none
                            // match, nothing opens. Example: allowCall false, member true, enough
                            // false leads to DiamondActivity.
                            if (data.allowCall) {
                                val gson = Gson()
                                val json = gson.toJson(fragment.adapter.getItem(position))
                                val userBean = gson.fromJson(json, UserBean::class.java)
                                // realAccid and realUserId come from the server reply, not from
                                // the row.
                                userBean.realAccid = data.anchorAccid
                                userBean.realUserId = data.anchorId
                                fragment.activity
                                kotlin.jvm.internal.AppHelpers.startCall(CallType.VIDEO, userBean)
                            } else if (!data.member) {
                                // Set just before VipActivity opens, tagging this path as
                                // nearby_video_call.
                                AnalyticsHelper.Holder.INSTANCE.source = "nearby_video_call"
                                VipActivity.start(fragment.activity, false)
                            } else if (!data.enough) {
                                DiamondActivity
                                        .start(fragment.activity, false)
                            }
                        }

                        override fun onFailure(tag: String?, code: Int, error: Throwable?)
                        {
                            // Loading is hidden on failure as well, so the dialog does not stay up
                            // after a failed check.
                            fragment.hideLoading()
                            ToastUtil.showTextRes(R.string.network_is_not_available, Toast.LENGTH_SHORT)
                        }
                    },
            )
        }
    }

}
