/*
 * Fills RtcVideoCallActivity's call screen with the peer's profile once CallSignaling delivers a
 * user list. Only the first UserBean is used. It is stored in activity.userBean and
 * callContext.user, and a GiftPanel is built for it. The price label comes from the peer's price
 * items, or from CallPriceConfig when isSelfCall is true. A null or empty list, or a failed fetch,
 * only logs code 5007 and changes no views.
 */
package com.lannelio.woochat.agora.activities

import android.text.TextUtils
import android.view.View
import com.lannelio.woochat.R
import com.lannelio.woochat.chat.fragment.GiftPanel
import com.lannelio.woochat.custom.CallPriceConfig
import com.lannelio.woodata.entities.UserBean
import com.lannelio.woodata.local.KeyValueData
import common.StringResolver
import image.ImageLoader
import app.callbacks.ClickDispatcher
import app.support.CallSignaling
import util.DensityUtils

class UserBeanListCallback(val activity: RtcVideoCallActivity) :
    CallSignaling.UserDataCallback {

    override fun onUsersFetched(response: List<UserBean>?) {
        // Both null and an empty list end here after logging a reason string, before any view is
        // touched.
        if (null == response || response.size <= 0) {
            kotlin.jvm.internal.ChatKit.logEvent(
                5007,
                "CallVideoActivity",
                "NERTCGetUserBeans",
                "response==null||response.size==0"
            )
            return
        }
        // Inside with(activity), binding, resources, getString and this refer to the activity, so
        // this@UserBeanListCallback is needed where the callback itself is meant.
        with(activity) {
            binding.userInfoLayout.visibility = View.VISIBLE
            binding.verifiedIcon.visibility = View.VISIBLE
            // Any users after the first are ignored.
            userBean = response[0]
            binding.nicknameText.text = userBean!!.nickname
            binding.topNicknameText.text = userBean!!.nickname
            binding.inviteText.text =
                StringResolver.getString(R.string.invite_you_chat_video)
            ImageLoader.loadImage(
                binding.avatarImage,
                userBean!!.smallIcon,
                binding.avatarImage,
                -1,
                -1,
                R.drawable.icon_placeholder,
                R.drawable.icon_placeholder
            )
            ImageLoader.loadIcon(
                binding.coverImage,
                userBean!!.icon,
                binding.coverImage
            )
            ImageLoader.loadRounded(
                binding.flagImage,
                userBean!!.nationalFlagUrl,
                binding.flagImage,
                DensityUtils.dp2px(5f)
            )
            if (userBean!!.levelData != null) {
                // Level 3 shows "Lv3". When levelData is null, levelText keeps its layout
                // visibility.
                binding.levelText.text = "Lv" + userBean!!.levelData.level
                binding.levelText.visibility = View.VISIBLE
            }
            // When isSelfCall is false, the price is the cost of the peer's first "videoChat"
            // price item. If no item matches, priceText keeps its previous text.
            if (!isSelfCall) {
                val videoChat =
                    userBean!!.priceItems.firstOrNull { "videoChat" == it.type }
                if (null != videoChat) {
                    binding.priceText.text = resources.getString(
                        R.string.x_diamonds_min,
                        com.netease.nimlib.s.MiscHelpers.appendIntAndBuild(StringBuilder(), videoChat.cost, "")
                    )
                }
            } else {
                // For isSelfCall, the configured videoCallPrice fills the same x_diamonds_min
                // string.
                binding.priceText.text = resources.getString(
                    R.string.x_diamonds_min,
                    com.netease.nimlib.s.MiscHelpers.appendIntAndBuild(
                        StringBuilder(),
                        CallPriceConfig.Holder.INSTANCE.videoCallPrice,
                        ""
                    )
                )
            }
            // Only self-initiated calls load both the peer's small icon and the logged-in user's
            // icon from KeyValueData.
            if (isSelfCall) {
                ImageLoader.loadImage(
                    binding.peerAvatarImage,
                    userBean!!.smallIcon,
                    binding.peerAvatarImage,
                    -1,
                    -1,
                    R.drawable.icon_placeholder,
                    R.drawable.icon_placeholder
                )
                ImageLoader.loadImage(
                    binding.selfAvatarImage,
                    KeyValueData.getInstance().loginUser.smallIcon,
                    binding.selfAvatarImage,
                    -1,
                    -1,
                    R.drawable.icon_placeholder,
                    R.drawable.icon_placeholder
                )
            }
            // followView is hidden for followed peers. The click listener is attached only when
            // the peer is not followed, and ClickDispatcher routes the click back to this callback
            // with id 21.
            binding.followView.visibility = if (userBean!!.followed) View.GONE else View.VISIBLE
            if (!userBean!!.followed) {
                binding.followButton.setOnClickListener(ClickDispatcher(this@UserBeanListCallback, 21))
            }
            // verifiedIcon was made visible earlier without a check; humanVerify sets its final
            // state here.
            if (userBean!!.humanVerify) {
                binding.verifiedIcon.visibility = View.VISIBLE
            } else {
                binding.verifiedIcon.visibility = View.GONE
            }
            // City wins over country. With an empty city and a country of "Brazil", the country is
            // shown. When both are empty, the label is hidden.
            if (!TextUtils.isEmpty(userBean!!.city)) {
                binding.locationText.visibility = View.VISIBLE
                binding.locationText.text = userBean!!.city
            } else if (!TextUtils.isEmpty(userBean!!.country)) {
                binding.locationText.visibility = View.VISIBLE
                binding.locationText.text = userBean!!.country
            } else {
                binding.locationText.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(userBean!!.distance)) {
                binding.distanceText.visibility = View.VISIBLE
                // distance is a string, so "3" becomes "3" followed by the km resource text.
                binding.distanceText.text = userBean!!.distance + getString(R.string.km)
            } else {
                binding.distanceText.visibility = View.GONE
            }
            // A height of 0 or less hides the label; 170 is written with a " cm" suffix.
            if (userBean!!.height > 0) {
                binding.heightText.visibility = View.VISIBLE
                com.netease.nimlib.s.MiscHelpers.appendIntAndSetText(StringBuilder(), userBean!!.height, " cm", binding.heightText)
            } else {
                binding.heightText.visibility = View.GONE
            }
            // setCompoundDrawablesRelative uses each drawable's bounds as they are. Without
            // setBounds to the minimum size, the icon would have zero size.
            val mWomanDrawable = resources.getDrawable(R.drawable.icon_video_woman)
            mWomanDrawable.setBounds(
                0, 0, mWomanDrawable.minimumWidth,
                mWomanDrawable.minimumHeight
            )
            val mManDrawable = resources.getDrawable(R.drawable.icon_video_man)
            mManDrawable.setBounds(
                0, 0, mManDrawable.minimumWidth,
                mManDrawable.minimumHeight
            )
            binding.ageText.text = userBean!!.age.toString()
            // gender "2" selects the woman icon. Any other value, including null, selects the man
            // icon.
            binding.ageText.setCompoundDrawablesRelative(
                if ("2" == userBean!!.gender) mWomanDrawable else mManDrawable,
                null,
                null,
                null
            )
            // The icon needs a level above 0, while levelText needs only non-null levelData, so
            // level 0 shows "Lv0" without an icon.
            if (userBean!!.levelData != null && userBean!!.levelData.level > 0) {
                binding.levelIcon.visibility = View.VISIBLE
                ImageLoader.loadWithPlaceholder(
                    this,
                    userBean!!.levelData.smallIcon,
                    binding.levelIcon,
                    R.drawable.level_small_icon_place_holder,
                    R.drawable.level_small_icon_place_holder
                )
            } else {
                binding.levelIcon.visibility = View.GONE
            }

            // The gift panel gets the peer, giftContainer, chatContext and the activity, plus the
            // argument 2.
            callContext.user = userBean
            giftPanel = GiftPanel(userBean, binding.giftContainer, chatContext, this@with, 2)
            // giftButton is only ever made visible here; when showGift is false, its current
            // visibility stays.
            if (userBean != null && showGift) {
                binding.giftButton.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A failed fetch only logs 5007 with "getUserBeanFailed", leaving the screen in its default
     * state.
     */
    override fun onFetchFailed() {
        kotlin.jvm.internal.ChatKit.logEvent(5007, "CallVideoActivity", "NERTCGetUserBeans", "getUserBeanFailed")
    }
}
