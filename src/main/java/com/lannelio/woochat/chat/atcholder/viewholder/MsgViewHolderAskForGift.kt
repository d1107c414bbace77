/*
 * Renders an "ask for gift" chat message as a centred item with a title built from sheUserBean's
 * nickname and the attachment's gift list in a three-column grid. Tapping a gift's send button
 * posts a send-gift request for sheUserBean. On success, the response becomes a custom P2P
 * send-gift message that is handed to the session's message sender. A failure with code 9 opens
 * the diamond recharge screen, and any other failure shows a network toast. getContentView must
 * run before inflateContentView, because it assigns the lateinit binding.
 */
package com.lannelio.woochat.chat.atcholder.viewholder

import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.gift.AskGiftAdapter
import app.res2.ColorRes
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes
import app.support.RequestManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.lannelio.woochat.chat.atcholder.CustomAskForGiftAttachment
import com.lannelio.woochat.chat.atcholder.CustomMsgSendGiftAttachment
import com.lannelio.woodata.entities.AskGift
import com.lannelio.woodata.entities.request.SendGiftReq
import com.lannelio.woodata.entities.response.SendGiftRe
import databinding.AskForGiftBinding
import common.StringResolver
import util.ToastUtil

class MsgViewHolderAskForGift : MsgViewHolderBase() {
    private lateinit var binding: AskForGiftBinding

    override fun getContentView(): View {
        val view =
            LayoutInflater.from(context).inflate(LayoutRes.woo_im_msg_item_ask_for_gift, null, false)
        // Each lookup throws with the resource name when the id is absent, so a layout missing a
        // required view fails here at inflation rather than later at binding.
        val ll_ask_for_gift = ViewBindings.findChildViewById(view, IdRes.ll_ask_for_gift) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                IdRes.ll_ask_for_gift))
        val rv_ask_gifts = ViewBindings.findChildViewById(view, IdRes.rv_ask_gifts) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                IdRes.rv_ask_gifts))
        val tv_ask_for_title = ViewBindings.findChildViewById(view, IdRes.tv_ask_for_title) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                IdRes.tv_ask_for_title))
        // The root must be a FrameLayout or this cast throws; the binding keeps the grid and title
        // that inflateContentView fills.
        binding = AskForGiftBinding(view as FrameLayout, rv_ask_gifts, tv_ask_for_title)
        return view
    }

    /**
     * Both sides return a transparent background, so no chat bubble is drawn behind this item.
     */
    override fun leftBackground(): Int {
        return ColorRes.transparent
    }

    override fun rightBackground(): Int {
        return ColorRes.transparent
    }

    override fun isMiddleItem(): Boolean {
        return true
    }

    override fun inflateContentView() {
        val titleStr = StringResolver.getString(StringRes.ask_for_title)
        // The localized title is formatted with the nickname, then parsed as HTML so any markup in
        // the string is rendered as styled text.
        binding.tvAskForTitle.text = Html.fromHtml(String.format(titleStr, sheUserBean.nickname))
        // A null gift list becomes an empty mutable list, so the grid shows no rows instead of
        // failing.
        val data = (message.attachment as CustomAskForGiftAttachment).giftList as MutableList<AskGift>? ?: mutableListOf()
        val adapter = AskGiftAdapter(data)
        val layoutManager = GridLayoutManager(context, 3)
        binding.rvAskGifts.layoutManager = layoutManager
        binding.rvAskGifts.adapter = adapter
        // Only the send view is registered for child clicks; the listener checks the id again
        // before acting.
        adapter.addChildClickViewIds(IdRes.tv_send_ask_gift)
        adapter.setOnItemChildClickListener(object : com.chad.library.adapter.base.listener.OnItemChildClickListener {
            override fun onItemChildClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (view.id == IdRes.tv_send_ask_gift) {
                    // A null item is passed through, and sendGift returns early on it.
                    val gift = adapter.getItem(position) as AskGift?
                    sendGift(gift)
                }
            }
        })
    }

    override fun bindContentView() {
    }

    private fun sendGift(item : AskGift?) {
        if (item == null) return
        // The request names sheUserBean's string id as receiver and the tapped gift's giftId.
        val sendGiftReq =
            SendGiftReq(
                sheUserBean.userStringId,
                item.giftId
            )
        RequestManager.SingletonHolder.instance.sendGift(context.toString(), sendGiftReq, object :
            RequestManager.GiftListener {
            override fun onSendSuccess(re: SendGiftRe) {
                val attachment = CustomMsgSendGiftAttachment(
                    re.iconUrl,
                    re.userGiftName,
                    re.giftId,
                    re.diamond,
                    re.userGiftDesc,
                    re.integral,
                    re.anchorGiftName,
                    re.anchorGiftDesc,
                    re.dynamicEffects
                )
                val message = MessageBuilder.createCustomMessage(
                    sheUserBean.imId,
                    SessionTypeEnum.P2P,
                    attachment
                )
                // Here `adapter` is the holder's message adapter, not the AskGiftAdapter, which is
                // local to inflateContentView; its session sender puts the gift message into the
                // conversation.
                adapter.session.messageSender.sendMessage(message)
            }

            override fun onSendFail(code: Int, it: Throwable?) {
                // Code 9 leads to the recharge screen; every other failure shows the net_broken
                // toast with duration 0.
                if (code == 9) {
                    goDiamonds()
                }else {
                    ToastUtil.show(StringRes.net_broken, 0)
                }
            }
        })
    }
    private fun goDiamonds() {
        // The activity is resolved only by this action string; startActivity throws
        // ActivityNotFoundException if nothing on the device handles it.
        val intent = Intent("com.lannelio.flame.diamondrecharge")
        context.startActivity(intent)
    }

    private fun layoutDirection() {
        isReceivedMessage
    }
}
