/*
 * Screens each incoming chat message, reports analytics about it, and decides whether normal
 * handling should skip it. shouldIgnore first reports strategy receipts. It then branches on the
 * attachment type: some system notices become icon notifications, some gift requests are dropped,
 * question messages are reported, and report messages fan out to batch analytics, a bundle event
 * log, payment events and an AppsFlyer purchase. Anything not returned early goes to the extension
 * stage. There, unmarked messages carrying rAccId are reattributed and inserted locally, and
 * marked ones are posted to the listener registry's main handler.
 */
package com.netease.nimlib.u

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer

import com.appsflyer.AppsFlyerLib
import com.google.android.gms.tasks.OnSuccessListener
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.team.model.IMMessageFilter
import com.netease.nimlib.session.IMMessageImpl
import com.lannelio.flame.app.WooApplication
import com.lannelio.flame.ui.main.CallFragment
import com.lannelio.woochat.chat.atcholder.CustomAskForGiftAttachment
import com.lannelio.woochat.chat.atcholder.CustomMsgQuestionAttachment
import com.lannelio.woochat.chat.atcholder.ReportMsgAttachment
import com.lannelio.woochat.chat.atcholder.SystemMsgAttachment
import com.lannelio.woochat.custom.CustomNotifier
import com.lannelio.woochat.custom.NotificationIconTarget
import com.lannelio.woodata.event.PayFinishEvent
import com.lannelio.woodata.event.PaySuccessEvent
import com.lannelio.woodata.local.KeyValueData

import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import call.CallState
import call.MessageDispatchTask
import call.MessageListenerRegistry
import analytics.AnalyticsHelper
import util.AppLog
import eventbus.EventBusHolder
import app.functions.ValueTransformer
import listeners.MessageCallback

class y_2(@JvmField val a: Int) : e_2.a_2,
    IMMessageFilter, MessageCallback, Observer<Any?>, OnSuccessListener<Any>, ValueTransformer {
    /**
     * Any value is turned into its string form; a null input gives "null", because Kotlin's
     * toString on a nullable receiver handles null.
     */
    override fun transform(value: Any?): Any {
        return value.toString()
    }

    override fun onPermissionResult(value: Boolean) {
        val fragment = CallFragment.state
    }

    /**
     * The value is treated as a throwable and its text is logged under the "RxJava" tag; a null
     * value throws at the non-null assertion.
     */
    override fun accept(value: Any?) {
        val timeout = value as Throwable?
        AppLog.log("RxJava", timeout!!.toString())
    }

    override fun onChanged(value: Any?) {
        when (a) {
            else -> {
                val count = value as Int?
                val fragment = CallFragment.state
            }
        }
    }

    override fun onSuccess(text: Any?) {
        text as String?
    }

    /**
     * Returns true on every path that handles the message itself: notification, drop, report,
     * relay or dispatch. It returns false only for a message not marked isFilter "1" that has no
     * non-empty rAccId.
     */
    override fun shouldIgnore(imMessage: IMMessage): Boolean {
        val attachObject = imMessage.getAttachment()
        val mapExtension = imMessage.getRemoteExtension()
        // One shared tracker serves both the strategy receipt reports and the bundle event log
        // further down.
        val settingShow = AnalyticsHelper.ClickSourceTracker.INSTANCE
        // All three keys must be present, with strategyType held as a string and the ids as
        // integers. Example: strategyType "1", strategyId 7, userId 42 reports
        // receive_strategy_message. strategyType "2", or either id 0, reports nothing. This check
        // never ends the method by itself.
        if (mapExtension != null && mapExtension.containsKey("strategyType")
            && mapExtension.containsKey("strategyId")
            && mapExtension.containsKey("userId")
        ) {
            val strategyType =
                mapExtension["strategyType"] as String?
            val strategyId = mapExtension["strategyId"] as Int?
            val userId = mapExtension["userId"] as Int?
            if (!TextUtils.isEmpty(strategyType) && "1" == strategyType && strategyId!! != 0 && userId!! != 0) {
                settingShow.reportStrategyEvent(strategyId, userId, "receive_strategy_message")
            }
        }
        // This copy of the extension feeds the final isFilter/rAccId stage; the attachment
        // branches below read their own local copies.
        val extension = imMessage.getRemoteExtension()
        if (attachObject != null) {
            if (attachObject is SystemMsgAttachment) {
                val attachment = imMessage.getAttachment() as SystemMsgAttachment
                // Only show type "2" is consumed here. The icon is loaded as an 80x80 bitmap, and
                // the target receives it together with the message. The method returns true
                // without waiting for the load. Other show types fall through to the extension
                // stage.
                if ("2" == attachment.getShowType()) {
                    AppLog.log("registerIMMessageFilter", "----------1--------")
                    val customNotifier = CustomNotifier.InstanceHolder.instance
                    val attach = imMessage.getAttachment()
                    if (attach != null && attach is SystemMsgAttachment) {
                        val attachment2 = imMessage.getAttachment() as SystemMsgAttachment
                        AppLog.log("showNotification", "" + attachment2.toString())
                        val builder =
                            com.bumptech.glide.Glide.with(customNotifier.context).asBitmap().load(attachment2.getIcon())
                                .override(
                                    80,
                                    80
                                )
                        builder.into(NotificationIconTarget(imMessage))
                    }
                    return true
                }
            } else if (attachObject is CustomAskForGiftAttachment) {
                val extension = imMessage.getRemoteExtension()
                // A gift request is consumed only when fromType equals "2", ignoring case. Any
                // other or missing fromType falls through to the extension stage.
                if (extension != null && extension.containsKey("fromType")
                    && "2".equals(
                        extension["fromType"] as String?,
                        ignoreCase = true
                    )
                ) {
                    return true
                }
            } else if (attachObject is CustomMsgQuestionAttachment) {
                val extension = imMessage.getRemoteExtension()
                // Question messages are never consumed here. When both ids are present and nonzero
                // they report receive_QA_message, then continue to the extension stage. The ids
                // must be non-null integers for these casts to succeed.
                if (extension != null && extension.containsKey("strategyId")
                    && extension.containsKey("userId")
                ) {
                    val strategyId = extension["strategyId"] as Int
                    val userId = extension["userId"] as Int
                    if (strategyId != 0 && userId != 0) {
                        settingShow.reportStrategyEvent(strategyId, userId, "receive_QA_message")
                    }
                }
            } else if (attachObject is ReportMsgAttachment) {
                // The property map falls back to an empty map, so the copying steps below add
                // nothing when no properties exist. Every report message returns true after its
                // reports run.
                val name = attachObject.getName()
                val map = attachObject.getProperty() ?: HashMap<String, Any>()
                val isBranch = attachObject.isBranch()
                val isFirebase = attachObject.isFirebase()
                // isBranch is a nullable flag, so only an explicit true sends the batch. The batch
                // is {"events": [event]} with a single event, and user_id is 0 when no user is
                // logged in. putAll runs after the common fields, so a property named "name" or
                // "timestamp" overrides the value set above.
                if (isBranch != null && isBranch) {
                    val params = HashMap<String, Any>()
                    val list = ArrayList<Any>()
                    val event = HashMap<String, Any?>()
                    event["timestamp"] = System.currentTimeMillis()
                    var sUser = KeyValueData.getInstance().getLoginUser()
                    var userId = if (sUser != null) sUser.userId else 0L
                    event["user_id"] = userId
                    event["app"] = AnalyticsHelper.getAppName()
                    event["version"] = AnalyticsHelper.getVersion()
                    event["create_time"] = System.currentTimeMillis()
                    event["aaid"] = kotlin.jvm.internal.AppHelpers.getAaid()
                    event["phone_model"] = Build.MODEL
                    event["language"] = Locale.getDefault().getLanguage()
                    event["name"] = name
                    event.putAll(map)
                    list.add(event)
                    params["events"] = list
                    AnalyticsHelper.reportEvents(params)
                }
                if (isFirebase != null && isFirebase) {
                    val firebaseBundle = Bundle()
                    firebaseBundle.putLong("timestamp", System.currentTimeMillis())
                    firebaseBundle.putString("app", AnalyticsHelper.getAppName())
                    firebaseBundle.putString("version", AnalyticsHelper.getVersion())
                    firebaseBundle.putString("aaid", kotlin.jvm.internal.AppHelpers.getAaid())
                    firebaseBundle.putString("phone_model", Build.MODEL)
                    firebaseBundle.putString("language", Locale.getDefault().getLanguage())
                    // The common fields are set before this loop, so a property with the same key
                    // replaces them in the bundle. Values are copied by type, and nulls or other
                    // types are skipped. Example: {"amount": BigDecimal 9.99, "tier": 3} becomes
                    // putFloat("amount", 9.99) and putInt("tier", 3).
                    var iterator = map.keys.iterator()
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        val anValue = map[key]
                        if (anValue != null && anValue is CharSequence) {
                            firebaseBundle.putString(key, anValue as String?)
                        } else if (anValue != null && anValue is Long) {
                            firebaseBundle.putLong(key, anValue.toLong())
                        } else if (anValue != null && anValue is Int) {
                            firebaseBundle.putInt(key, anValue.toInt())
                        } else if (anValue != null && anValue is Float) {
                            firebaseBundle.putFloat(key, anValue.toFloat())
                        } else if (anValue != null && anValue is Double) {
                            firebaseBundle.putDouble(key, anValue.toDouble());
                        } else if (anValue != null && anValue is Boolean) {
                            firebaseBundle.putBoolean(key, anValue)
                        } else if (anValue != null && anValue is BigDecimal) {
                            firebaseBundle.putFloat(key, anValue.toFloat())
                        }
                    }
                    settingShow.logEvent(firebaseBundle, name)
                }
                // The success event is posted before the finish event, so subscribers receive them
                // in that order.
                if (attachObject.isPaySuccess()) {
                    EventBusHolder.getInstance().post(PaySuccessEvent())
                    EventBusHolder.getInstance().post(PayFinishEvent())
                }
                // Revenue comes from the "value" property, which must be a BigDecimal; currency is
                // fixed to "USD". Example: value 4.99 with goods_id "g1" logs af_purchase with
                // af_revenue 4.99 and af_content_id "g1".
                if (attachObject.isAfInApp()) {
                    val eventValues = HashMap<String, Any?>()
                    val productId = attachObject.getProperty()["goods_id"] as String?
                    val goodsType = attachObject.getProperty()["goods_type"] as Int?
                    val price =
                        (attachObject.getProperty()["value"] as BigDecimal).toDouble()
                    eventValues["af_revenue"] = price
                    eventValues["af_content_type"] = goodsType
                    eventValues["af_content_id"] = productId
                    eventValues["af_currency"] = "USD"
                    AppsFlyerLib.getInstance()
                        .logEvent(WooApplication.appContext, "af_purchase", eventValues)
                }
                return true
            }
        }
        // Reached only when no attachment branch returned. Unless isFilter is exactly the string
        // "1", the message takes the relay route. Example: isFilter "0" or a missing key takes the
        // relay route, while "1" skips to dispatch.
        if (extension == null || !extension.containsKey("isFilter")
            || !TextUtils.equals(
                "1",
                extension["isFilter"] as String?
            )
        ) {
            // A message relayed for another account is attributed to that account and stored locally.
            if (extension != null && extension.containsKey("rAccId")) {
                // The relayed account id replaces the sender. For an IMMessageImpl it also
                // replaces the session id, and it becomes the push payload's sId when a payload
                // exists. An empty or missing value falls through to return false.
                val accId =
                    extension["rAccId"] as String?
                if (!TextUtils.isEmpty(accId)) {
                    imMessage.setFromAccount(accId)
                    if (imMessage is IMMessageImpl) {
                        imMessage.setSessionId(accId)
                    }
                    val payload = imMessage.getPushPayload()
                    if (payload != null) {
                        payload["sId"] = accId
                        imMessage.setPushPayload(payload)
                    }
                    // If the current call's channel id equals the message's session id and the
                    // session types match, the message is stored as read, with unread counting
                    // turned off. Either field being null in the call state skips this step.
                    val instance = CallState.InstanceHolder.instance
                    val oldSessionId = imMessage.getSessionId()
                    val sessionType = imMessage.getSessionType()
                    val channelId = instance.channelId
                    if (channelId != null && instance.sessionType != null && TextUtils.equals(
                            channelId,
                            oldSessionId
                        ) && instance.sessionType.value == sessionType.value
                    ) {
                        imMessage.setStatus(MsgStatusEnum.read)
                        val config = CustomMessageConfig()
                        config.enableUnreadCount = false
                        imMessage.setConfig(config)
                    }
                    // Inserting under accId files the message in the relayed account's session;
                    // returning true then keeps it off the normal path.
                    NIMClient.getService(MsgService::class.java)
                        .insertLocalMessage(imMessage, accId)
                    return true
                }
            }
            return false
        }
        // Messages marked with isFilter are handed to the listener registry on its handler.
        val instance = MessageListenerRegistry.InstanceHolder.instance
        // The post is asynchronous, so this method returns true before the dispatch task runs on
        // the registry's handler.
        instance.mainHandler.post(MessageDispatchTask(instance, imMessage))
        return true
    }
}
