/*
 * Renders a loaded UserBean onto ItInfoActivity's binding and then sets up gifting and messaging.
 * The user is stored on the activity first, because the GiftPanel constructor and
 * ItInfoMessageSendCallback.getUserId both read activity.user. Each profile field is then shown,
 * or hidden with GONE when its value is empty. After that the mask, panel, MessageSendUtils and
 * gift icon are wired. GiftPanelHideTouchListener and GiftPanelShowClickListener reach the
 * activity again through this observer's activity field.
 */
package com.lannelio.flame.ui.userinfo;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.lannelio.flame.R;
import com.lannelio.woochat.chat.fragment.GiftPanel;
import com.lannelio.woochat.chat.fragment.MessageSendUtils;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.response.LevelData;

import binding.ItInfoBinding;
import image.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class UserInfoObserver implements Observer {
    public final ItInfoActivity activity;

    public UserInfoObserver(ItInfoActivity itInfoActivity) {
        this.activity = itInfoActivity;
    }

    /**
     * Every emission repeats the whole setup. A second value therefore replaces giftPanel and
     * messageSendUtils, restarts the gift-light animation and posts one more delayed runnable.
     */
    @Override
    public final void onChanged(Object obj) {
        ItInfoActivity itInfoActivity = this.activity;
        UserBean userBean = (UserBean) obj;
        itInfoActivity.user = userBean;
        ((ItInfoBinding) itInfoActivity.binding).loadingLayout.getRoot().setVisibility(8);
        ((ItInfoBinding) itInfoActivity.binding).emptyLayout.root.setVisibility(8);
        ((ItInfoBinding) itInfoActivity.binding).tvNickname.setText(userBean.nickname);
        ((ItInfoBinding) itInfoActivity.binding).tvUserId.setText("" + userBean.userId);
        ((ItInfoBinding) itInfoActivity.binding).tvAge.setText("" + userBean.age);
        // Both gender drawables are given bounds from their minimum size.
        // setCompoundDrawablesRelative, unlike its WithIntrinsicBounds variant, draws a drawable
        // at the bounds it already has.
        Drawable drawable = itInfoActivity.getResources().getDrawable(R.mipmap.icon_video_woman);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // A gender of "2" selects the woman icon and background below. Any other value, including
        // null, selects the man variants.
        Drawable drawable2 = itInfoActivity.getResources().getDrawable(R.mipmap.icon_video_man);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        ((ItInfoBinding) itInfoActivity.binding).tvAge.setCompoundDrawablesRelative("2".equals(userBean.gender) ? drawable : drawable2, null, null, null);
        ((ItInfoBinding) itInfoActivity.binding).tvAge.setBackgroundResource("2".equals(userBean.gender) ? R.drawable.bg_video_woman : R.drawable.bg_video_man);
        ((ItInfoBinding) itInfoActivity.binding).bottomLayout.setVisibility(0);
        ((ItInfoBinding) itInfoActivity.binding).placeholderLayout.setVisibility(8);
        ImageView imageView = ((ItInfoBinding) itInfoActivity.binding).ivAvatar;
        ImageLoader.load(imageView, userBean.icon, imageView);
        LevelData levelData = userBean.levelData;
        // The level badge appears only when levelData exists and its level is above zero. A level
        // of 0 or below hides the badge.
        if (levelData == null || levelData.level <= 0) {
            ((ItInfoBinding) itInfoActivity.binding).ivLevel.setVisibility(8);
        } else {
            ((ItInfoBinding) itInfoActivity.binding).ivLevel.setVisibility(0);
            ImageView imageView2 = ((ItInfoBinding) itInfoActivity.binding).ivLevel;
            ImageLoader.load(imageView2, userBean.levelData.smallIcon, imageView2);
        }
        // When hi is true, the chat button replaces the hi button; when it is false, the reverse
        // happens.
        if (userBean.hi) {
            ((ItInfoBinding) itInfoActivity.binding).btnHi.setVisibility(8);
            ((ItInfoBinding) itInfoActivity.binding).btnChat.setVisibility(0);
        } else {
            ((ItInfoBinding) itInfoActivity.binding).btnHi.setVisibility(0);
            ((ItInfoBinding) itInfoActivity.binding).btnChat.setVisibility(8);
        }
        // An offline user's badge is set to INVISIBLE (4) rather than GONE, so it keeps its space
        // in the layout. An online user gets either the busy or the online text and background.
        if (userBean.online) {
            ((ItInfoBinding) itInfoActivity.binding).tvOnline.setVisibility(0);
            if (userBean.busy) {
                ((ItInfoBinding) itInfoActivity.binding).tvOnline.setText(itInfoActivity.getResources().getString(R.string.busy));
                ((ItInfoBinding) itInfoActivity.binding).tvOnline.setBackgroundResource(R.drawable.bg_msg_box_busy);
            } else {
                ((ItInfoBinding) itInfoActivity.binding).tvOnline.setText(itInfoActivity.getResources().getString(R.string.online));
                ((ItInfoBinding) itInfoActivity.binding).tvOnline.setBackgroundResource(R.drawable.bg_msg_box_online);
            }
        } else {
            ((ItInfoBinding) itInfoActivity.binding).tvOnline.setVisibility(4);
        }
        ((ItInfoBinding) itInfoActivity.binding).infoLayout.setVisibility(0);
        ((ItInfoBinding) itInfoActivity.binding).tvHeight.setText(String.format(itInfoActivity.getResources().getString(R.string.str_height), "" + userBean.height));
        ((ItInfoBinding) itInfoActivity.binding).tvWeight.setText(String.format(itInfoActivity.getResources().getString(R.string.str_weight), "" + userBean.weight));
        // Job, concept and purpose follow the same rule: a null or empty string hides the view,
        // and otherwise the value is inserted into that field's format resource.
        if (TextUtils.isEmpty(userBean.job)) {
            ((ItInfoBinding) itInfoActivity.binding).tvJob.setVisibility(8);
        } else {
            ((ItInfoBinding) itInfoActivity.binding).tvJob.setVisibility(0);
            ((ItInfoBinding) itInfoActivity.binding).tvJob.setText(String.format(itInfoActivity.getString(R.string.job), "" + userBean.job));
        }
        // birthday is treated as epoch milliseconds and formatted in the default time zone with
        // dots, for example "1995.06.01".
        Date date = new Date(userBean.birthday);
        String format = new SimpleDateFormat("yyyy.MM.dd").format(date);
        if (TextUtils.isEmpty(format)) {
            ((ItInfoBinding) itInfoActivity.binding).tvBirthday.setVisibility(8);
        } else {
            ((ItInfoBinding) itInfoActivity.binding).tvBirthday.setVisibility(0);
            ((ItInfoBinding) itInfoActivity.binding).tvBirthday.setText(String.format(itInfoActivity.getString(R.string.birthday), format));
        }
        if (TextUtils.isEmpty(userBean.concept)) {
            ((ItInfoBinding) itInfoActivity.binding).tvConcept.setVisibility(8);
        } else {
            ((ItInfoBinding) itInfoActivity.binding).tvConcept.setVisibility(0);
            ((ItInfoBinding) itInfoActivity.binding).tvConcept.setText(String.format(itInfoActivity.getString(R.string.Love_concept), userBean.concept));
        }
        if (TextUtils.isEmpty(userBean.purpose)) {
            ((ItInfoBinding) itInfoActivity.binding).tvPurpose.setVisibility(8);
        } else {
            ((ItInfoBinding) itInfoActivity.binding).tvPurpose.setVisibility(0);
            ((ItInfoBinding) itInfoActivity.binding).tvPurpose.setText(String.format(itInfoActivity.getString(R.string.Make_friends_purpose), userBean.purpose));
        }
        ((ItInfoBinding) itInfoActivity.binding).tvLastLogin.setText(String.format(itInfoActivity.getResources().getString(R.string.last_login_time), new SimpleDateFormat("MM/dd HH:mm:ss").format(Long.valueOf(userBean.offLineTime))));
        ((ItInfoBinding) itInfoActivity.binding).ivHumanVerify.setVisibility(userBean.humanVerify ? 0 : 8);
        ((ItInfoBinding) itInfoActivity.binding).ivPhoneVerify.setVisibility(userBean.phoneVerify ? 0 : 8);
        // City takes precedence over country. With city "Lyon" only Lyon is shown, with an empty
        // city and country "France" France is shown, and with both empty the view is hidden.
        if (TextUtils.isEmpty(userBean.city)) {
            if (TextUtils.isEmpty(userBean.country)) {
                ((ItInfoBinding) itInfoActivity.binding).tvLocation.setVisibility(8);
            } else {
                ((ItInfoBinding) itInfoActivity.binding).tvLocation.setVisibility(0);
                ((ItInfoBinding) itInfoActivity.binding).tvLocation.setText(userBean.country);
            }
        } else {
            ((ItInfoBinding) itInfoActivity.binding).tvLocation.setVisibility(0);
            ((ItInfoBinding) itInfoActivity.binding).tvLocation.setText(userBean.city);
        }
        // The km string is appended directly after distance, so "3.5" is followed immediately by
        // the km text.
        if (TextUtils.isEmpty(userBean.distance)) {
            ((ItInfoBinding) itInfoActivity.binding).tvDistance.setVisibility(8);
        } else {
            ((ItInfoBinding) itInfoActivity.binding).tvDistance.setVisibility(0);
            ((ItInfoBinding) itInfoActivity.binding).tvDistance.setText(userBean.distance + itInfoActivity.getString(R.string.km));
        }
        ((ItInfoBinding) itInfoActivity.binding).giftMask.setVisibility(8);
        ((ItInfoBinding) itInfoActivity.binding).giftMask.setOnTouchListener(new GiftPanelHideTouchListener(this));
        // The panel is created after activity.user is set, so it receives the current user. The
        // mask touch listener and the gift-icon click listener show and hide its root layout.
        itInfoActivity.giftPanel = new GiftPanel(itInfoActivity.user, ((ItInfoBinding) itInfoActivity.binding).giftContainer, itInfoActivity.giftListener, itInfoActivity, 2);
        // ItInfoMessageSendCallback looks up the user id from activity.user only when asked, so
        // later emissions are picked up.
        itInfoActivity.messageSendUtils = new MessageSendUtils(itInfoActivity, new ItInfoMessageSendCallback(this));
        ((ItInfoBinding) itInfoActivity.binding).ivGift.setOnClickListener(new GiftPanelShowClickListener(this));
        // The gift-light animator is inflated fresh on each call, targeted at ivGiftLight and
        // started immediately.
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(itInfoActivity, R.animator.animator_chat_gift_light);
        animatorSet.setTarget(((ItInfoBinding) itInfoActivity.binding).ivGiftLight);
        animatorSet.start();
        // The post is delayed by 1000 ms on the activity's handler. No earlier post is removed
        // here, so each emission queues its own GiftAnimationRunnable.
        itInfoActivity.handler.postDelayed(new GiftAnimationRunnable(itInfoActivity), 1000L);
    }
}
