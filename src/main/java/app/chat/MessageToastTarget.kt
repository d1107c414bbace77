/*
 * A Glide target that receives the sender's avatar file and then shows an in-app banner for an
 * incoming message on the activity held by MessageNotifier. The banner is dropped when one was
 * shown less than 15 seconds ago, when there is no live activity, or when that activity's class is
 * excluded. Otherwise the layout is inflated, every child view is checked, nickname, preview text
 * and a circular avatar are filled in, and the banner slides in at the top. A main-thread task
 * removes it 5 seconds later, and the show time is recorded so the throttle applies.
 */
package app.chat

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.res2.AnimRes
import app.res2.IdRes
import app.res2.LayoutRes
import app.ui.binding.ToastNotificationBinding
import util.DensityUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.lannelio.woochat.custom.PushContentBuilder
import com.lannelio.woodata.entities.UserBean
import java.io.File

class MessageToastTarget(val message: IMMessage, val user: UserBean) : CustomTarget<Any>() {

    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
        // The resource is cast to File, so the request feeding this target must download a file;
        // any other resource type throws ClassCastException.
        val image = resource as File
        val notifier = MessageNotifier.InstanceHolder.instance!!
        val nickname = user.nickname
        val content = PushContentBuilder.build(message)
        // The time is taken once, compared here and stored only after a banner is actually added,
        // so dropped attempts do not extend the window; e.g. last shown at 10000 and now 20000
        // gives 10000 < 15000, so nothing is shown.
        val currentTimeMillis = System.currentTimeMillis()
        // at most one toast every 15 seconds
        if (currentTimeMillis - notifier.lastNotifyTime < 15000L) {
            return
        }
        val activity = notifier.currentActivity
        if (activity == null || activity.isDestroyed) {
            return
        }
        // no toast on excluded screens
        for (excluded in notifier.ignoredActivities) {
            // Compares Class objects by identity, so only the exact listed classes are excluded
            // and subclasses still get the banner.
            if (excluded === activity.javaClass) {
                return
            }
        }
        val container = activity.findViewById<FrameLayout>(android.R.id.content)
        // The content container is passed for layout parameters but the view is not attached here;
        // addView attaches it further down.
        val view = LayoutInflater.from(activity).inflate(LayoutRes.layout_toast_notification, container, false)
        // missingId always holds the ID being looked up, so the exception at the end names the
        // first child view that was absent.
        var missingId = IdRes.iv_head
        val ivHead = ViewBindings.findChildViewById(view, missingId) as ImageView?
        if (ivHead != null) {
            missingId = IdRes.ll_content
            val llContent = ViewBindings.findChildViewById(view, missingId) as LinearLayout?
            if (llContent != null) {
                missingId = IdRes.tv_nickname
                val tvNickname = ViewBindings.findChildViewById(view, missingId) as TextView?
                if (tvNickname != null) {
                    missingId = IdRes.tv_notify_content
                    val tvNotifyContent = ViewBindings.findChildViewById(view, missingId) as TextView?
                    if (tvNotifyContent != null) {
                        val binding = ToastNotificationBinding(
                            view as LinearLayout, ivHead, llContent, tvNickname, tvNotifyContent
                        )
                        tvNickname.text = nickname
                        tvNotifyContent.text = content
                        // Loads through the application context, so the load is not tied to the
                        // host activity; the avatar is center-cropped, then circle-cropped to 80
                        // by 80.
                        Glide.with(notifier.application)
                            .load(image)
                            .apply(RequestOptions().transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                            .override(80, 80)
                            .into(ivHead)
                        // The click listener gets the notifier, message, container and binding,
                        // which it needs to act on this banner.
                        binding.root.setOnClickListener(MessageClickListener(notifier, message, container, binding))
                        container.addView(binding.root)
                        // Layout params are read after addView, when the FrameLayout container has
                        // given the view its FrameLayout params, so this cast holds.
                        val layoutParams = binding.root.layoutParams as FrameLayout.LayoutParams
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                        layoutParams.topMargin = DensityUtils.dp2px(30f)
                        layoutParams.leftMargin = DensityUtils.dp2px(15f)
                        layoutParams.rightMargin = DensityUtils.dp2px(15f)
                        binding.root.layoutParams = layoutParams
                        val animation = AnimationUtils.loadAnimation(activity, AnimRes.notification_come)
                        // fillAfter keeps the view at the animation's final frame instead of
                        // snapping back when it ends.
                        animation.fillAfter = true
                        binding.root.startAnimation(animation)
                        // RemoveViewTask runs on the notifier's main handler 5000 ms later, with
                        // the container and binding it needs to detach the banner.
                        notifier.mainHandler.postDelayed(RemoveViewTask(binding, container), 5000L)
                        notifier.lastNotifyTime = currentTimeMillis
                        return
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null, with missingId still naming
        // that view.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * Nothing is held from the loaded file, so there is nothing to release when the load is
     * cleared.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
