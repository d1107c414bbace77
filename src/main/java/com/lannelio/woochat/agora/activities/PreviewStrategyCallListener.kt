/*
 * Handles the allow-call reply for the strategy video preview. It routes a non-member to the VIP
 * screen and a member without enough diamonds to recharge, and on failure it opens the VIP screen
 * directly. The preview activity is finished in every case.
 */
package com.lannelio.woochat.agora.activities

import android.content.Intent
import com.lannelio.woodata.entities.response.AllowCallRe
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl
import report.ClickSourceStore

class PreviewStrategyCallListener(val activity: PreviewVideoStrategyActivity) : HttpResponeListenerImpl<AllowCallRe>() {

    override fun onSuccess(path: String?, response: AllowCallRe) {
        if (!response.member) {
            ClickSourceStore.Holder.INSTANCE.source = "stra_vi_cov_pic"
            kotlin.jvm.internal.ChatKit.openVip(activity)
        } else if (!response.enough) {
            activity.startActivity(Intent("com.lannelio.flame.diamondrecharge"))
        }
        // finish runs on every success, including a member with enough diamonds, for whom no other
        // screen is opened.
        activity.finish()
    }

    override fun onFailure(path: String?, errorCode: Int, throwable: Throwable) {
        // Unlike a non-member success, failure opens the VIP screen without setting a click
        // source.
        kotlin.jvm.internal.ChatKit.openVip(activity)
        activity.finish()
    }
}
