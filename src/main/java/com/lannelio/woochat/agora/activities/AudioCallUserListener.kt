/*
 * Fills the audio-call caller card from the user beans fetched through CallSignaling. Only the
 * first bean is used. It is stored in activity.productUser, and each view under activity.pcl is
 * then shown, hidden or filled from that bean's fields. A failed fetch, or an empty or null list,
 * only logs event 5007 with a different message for each case.
 */
package com.lannelio.woochat.agora.activities

import android.text.TextUtils
import android.view.View
import com.lannelio.woodata.entities.UserBean
import util.DensityUtils
import image.ImageLoader
import res.R
import app.support.CallSignaling
import common.StringResolver as ResUtil

class AudioCallUserListener(val activity: RtcAudioCallActivity) : CallSignaling.UserDataCallback {


    override fun onUsersFetched(response: MutableList<UserBean>?) {
        // The callback can arrive after the activity is gone, so it returns before touching any
        // view of a destroyed activity.
        if (activity == null || activity.isDestroyed) return
        // Only the first bean is used. A null or empty list is reported through ChatKit.logEvent
        // and leaves the views as they were.
        if (response != null && response.size > 0) {
            activity.pcl.userInfoLayout.visibility = View.VISIBLE
            // The verify badge is made visible here, but the humanVerify check below decides its
            // final state.
            activity.pcl.ivHumanVerify.visibility = View.VISIBLE
            // productUser is assigned before any view reads it, because every line below reads
            // through activity.productUser.
            activity.productUser = response[0]
            activity.pcl.tvNickname.setText(activity.productUser.nickname)
            activity.pcl.tvInviteHint.setText(ResUtil.getString(R.string.invite_you_chat_voice))
            ImageLoader.loadImage(
                activity.pcl.ivAvatar,
                activity.productUser.middleIcon,
                activity.pcl.ivAvatar,
                -1,
                -1,
                R.drawable.icon_placeholder,
                R.drawable.icon_placeholder
            )
            ImageLoader.loadCircleImage(
                activity.pcl.ivNationalFlag,
                activity.productUser.nationalFlagUrl,
                activity.pcl.ivNationalFlag,
                DensityUtils.dp2px(5f)
            )
            ImageLoader.loadSexImage(activity.pcl.ivSmallIcon, activity.productUser.smallIcon, activity.pcl.ivSmallIcon, 1, -1, -1)
            if (activity.productUser.humanVerify) {
                activity.pcl.ivHumanVerify.visibility = View.VISIBLE
            } else {
                activity.pcl.ivHumanVerify.visibility = View.GONE
            }
            // City takes precedence over country. For example, a city "Lyon" with a country
            // "France" shows "Lyon", and the label is hidden only when both are empty.
            if (!TextUtils.isEmpty(activity.productUser.city)) {
                activity.pcl.tvLocation.visibility = View.VISIBLE
                activity.pcl.tvLocation.text = activity.productUser.city
            } else if (!TextUtils.isEmpty(activity.productUser.country)) {
                activity.pcl.tvLocation.visibility = View.VISIBLE
                activity.pcl.tvLocation.text = activity.productUser.country
            } else {
                activity.pcl.tvLocation.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(activity.productUser.distance)) {
                activity.pcl.tvDistance.visibility = View.VISIBLE
                // The distance string is shown as is, followed by the localized km string. For
                // example, "3.2" becomes "3.2" plus the km text, with no space added here.
                activity.pcl.tvDistance.text = (activity.productUser.distance
                        + activity.getString(R.string.km))
            } else {
                activity.pcl.tvDistance.visibility = View.GONE
            }
            // A height of zero or less hides the label. Otherwise the text becomes the height
            // followed by " cm", for example 170 gives "170 cm".
            if (activity.productUser.height > 0) {
                activity.pcl.tvHeight.visibility = View.VISIBLE
                com.netease.nimlib.s.MiscHelpers.appendIntAndSetText(StringBuilder(), activity.productUser.height, " cm", activity.pcl.tvHeight)
            } else {
                activity.pcl.tvHeight.visibility = View.GONE
            }
            // setCompoundDrawablesRelative does not size the drawables itself, so the bounds of
            // both icons are set to their minimum size first, or they would not show.
            var womanDrawable =
                activity.resources.getDrawable(R.drawable.icon_video_woman)
            womanDrawable.setBounds(
                0,
                0,
                womanDrawable.minimumWidth,
                womanDrawable.minimumHeight
            )
            var manDrawable = activity.resources.getDrawable(R.drawable.icon_video_man)
            manDrawable.setBounds(0, 0, manDrawable.minimumWidth, manDrawable.minimumHeight)
            activity.pcl.tvAge.setText(
                activity.productUser.age.toString()
            )

            activity.pcl.tvAge.setCompoundDrawablesRelative(
                if ("2" != activity.productUser.gender) manDrawable else womanDrawable,
                null,
                null,
                null
            )
            // The level icon needs both a non-null levelData and a level above zero. Level 0 hides
            // it.
            if (activity.productUser.levelData != null && activity.productUser.levelData.level > 0) {
                activity.pcl.ivLevel.visibility = View.VISIBLE
                ImageLoader.loadImageNetCircle(
                    activity,
                    activity.productUser.levelData.smallIcon,
                    activity.pcl.ivLevel,
                    R.drawable.level_small_icon_place_holder,
                    R.drawable.level_small_icon_place_holder
                )
            } else {
                activity.pcl.ivLevel.visibility = View.GONE
            }
        } else {
            kotlin.jvm.internal.ChatKit.logEvent(5007, "CallAudioActivity", "NERTCGetUserBeans", "response==null||response.size==0")
        }
    }

    /**
     * Logs under the same event and tags as the empty-list case, with a message that tells the two
     * apart.
     */
    override fun onFetchFailed() {
        kotlin.jvm.internal.ChatKit.logEvent(5007, "CallAudioActivity", "NERTCGetUserBeans", "getUserBeanFailed")
    }
}
