/*
 * Forces the app back to the login screen after a kick-out. When run, it clears cached chat data
 * if ChatKit.options is set, resets the session's sync status and observers, and finishes every
 * tracked activity. It then starts LoginActivity from the activity given to the constructor, with
 * kick-out extras attached.
 */
package com.lannelio.flame.utils

import android.app.Activity
import android.content.Intent
import chatcache.ChatCache
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus
import com.lannelio.flame.ui.login.LoginActivity
import session.UserSession
import app.session.ActivityTracker
import utils.ActivityUtils

class KickOutTask(@JvmField val activity: Activity) : Runnable {
    override fun run() {
        if (kotlin.jvm.internal.ChatKit.options != null) {
            ChatCache.InstanceHolder.instance.cache.clear()
        }
        val session = UserSession.Holder.INSTANCE
        session.syncStatus = LoginSyncStatus.NO_BEGIN
        session.observers.clear()
        ActivityUtils.currentActivity = null
        // Finishing goes through the tracker's list, so only activities registered with
        // ActivityTracker are closed here.
        val iterator = ActivityTracker.getInstance().activities.iterator()
        while (iterator.hasNext()) {
            iterator.next().finish()
        }

        val activity = activity
        val intent = Intent(activity, LoginActivity::class.java)
        // Clear-top with single-top reuses a login screen already on the stack instead of adding
        // another one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("KICK_OUT", true)
        intent.putExtra("KICK_OUT_DESC", "")
        activity.startActivity(intent)
    }
}
