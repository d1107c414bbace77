/*
 * Shows a horizontal strip of avatar thumbnails and two overlapping enlarged head frames that take
 * turns in front: after a first tick that only enlarges the first head, each timed tick slides one
 * head left while it fades out and grows the other into the front slot. Each tick also scrolls the
 * strip and hides the thumbnail that matches the enlarged head. onFinishInflate builds the binding
 * and the adapter, setQuickAdapter supplies the callback that fills the two head ImageViews,
 * setData fills the adapter and binds the first two heads, and start begins the main-thread
 * handler loop that calls playNextAnim. The counters step and shownCount are shared by the
 * handler, playNextAnim and the animation end listeners, and pick which head leaves and which item
 * goes into the head that has just gone out of sight. Attaching to a window restarts the loop once
 * playing is set, detaching pauses it, and the host lifecycle's ON_DESTROY clears messages and
 * cancels the animators.
 */
package com.lannelio.wooui.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import databinding.QuickMatchBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannelio.flame.R
import com.lannelio.flame.ui.main.TouchBlockListener
import com.lannelio.woodata.entities.response.ClientMatchRe
import res.LayoutIds
import res.ViewIds
import image.ImageLoader

class QuickMatchView : RelativeLayout {

    /**
     * Built only in onFinishInflate; because the property is lateinit, any use before that, such
     * as in playNextAnim or setData, throws.
     */
    private lateinit var binding: QuickMatchBinding

    /**
     * Index of the item that the next hidden head is loaded with; setData sets it to 1 on the
     * first fill, and each tick after the first adds one. Example: after setData it is 1, and the
     * second and third ticks raise it to 2 and 3.
     */
    private var shownCount = 0
    /**
     * Captured from flHead on step 0, then used as the rest position of both heads, so every later
     * slide starts from it and every reset returns to it.
     */
    private var baseTranslationX = 0f

    /**
     * Tick counter: 0 runs the opening enlarge, odd values move from flHead to flHead1, and even
     * values above 0 move back; it is also the adapter position hidden on that tick.
     */
    private var step: Int = DEFAULT_STATE

    /**
     * Milliseconds for every animator and for the strip scroll, and part of the tick period;
     * setAnimTime changes it.
     */
    private var animTime = 500

    private val pageIntervalMs = 3000L

    /**
     * Offsets are in 1/360 of the screen width, converted by percentToPx; 25 is both the extra
     * slide of a leaving head and the strip scroll per tick.
     */
    private val secondOffset = 25

    /**
     * How far an enlarged head sits left of baseTranslationX.
     */
    private val firstOffset = 20

    /**
     * Set only when the constructing context is a LifecycleOwner; used to unregister the destroy
     * observer.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    /** True once the page loop runs (see start). */
    @JvmField
    var playing = false

    /**
     * Bound to the main looper, so playNextAnim and the view changes run on the UI thread; message
     * 1 is the only message it handles and serves as the tick.
     */
    @JvmField
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                // This runs before playNextAnim increments shownCount, so adapter.d is called
                // while two or fewer items are still left beyond the shown count.
                if (adapter.itemCount - shownCount <= 2) {
                    // Appends the adapter's current items again, so the list keeps growing ahead
                    // of shownCount while the loop runs.
                    adapter.addData(adapter.data)
                }
                playNextAnim()
                // The next tick is animTime + pageIntervalMs after this one, which is 500 + 3000 =
                // 3500 ms with the defaults. removeCallbacksAndMessages on destroy and detaching
                // from the window stop it.
                this.sendEmptyMessageDelayed(1, animTime + pageIntervalMs)
            }
        }
    }

    /**
     * Assigned in onFinishInflate; its two convert overrides decide how thumbnails are drawn and
     * hidden.
     */
    private lateinit var adapter: MatchAdapter<Any?>

    /**
     * Set through setQuickAdapter; while it is null, setData binds no heads, the end listeners
     * skip rebinding and the adapter loads no thumbnail images.
     */
    private var listener: ItemBindListener<Any?>? = null

    /**
     * Kept in fields so the ON_DESTROY observer can cancel whichever of them are running.
     */
    private var startAnim: AnimatorSet? = null
    private var leftSlideAnim: AnimatorSet? = null
    private var leftScaleAnim: AnimatorSet? = null
    private var rightSlideAnim: AnimatorSet? = null
    private var rightScaleAnim: AnimatorSet? = null

    private var paused = false

    /**
     * Set false when startAnim starts and true when startAnim or a slide-out ends; while it is
     * false, playNextAnim does nothing for that tick.
     */
    private var canAnimate = true

    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * Inflates the layout into this view and, when the context is a LifecycleOwner, registers an
     * observer that tears down the loop on ON_DESTROY.
     */
    fun initView(context: Context?) {
        (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            LayoutIds.layout_quick_match,
            this
        )
        if (context is LifecycleOwner){
            lifecycleOwner = context
            context.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    // Only ON_DESTROY is handled: the observer removes itself, clears every
                    // pending message so no tick fires afterwards, drops the listener and cancels
                    // the five animators.
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        lifecycleOwner?.lifecycle?.removeObserver(this)
                        handler.removeCallbacksAndMessages(null)
                        listener = null
                        startAnim?.cancel()
                        leftSlideAnim?.cancel()
                        rightScaleAnim?.cancel()
                        rightSlideAnim?.cancel()
                        leftScaleAnim?.cancel()
                    }
                }

            })
        }
    }

    /**
     * Advances one tick: it picks a branch by step, starts the head animators, hides the strip
     * item at position step with the hide payload, scrolls the strip and increments step. Example
     * on a 1080 px wide screen: the front head grows from 1 to 1.16 while moving 60 px left, a
     * leaving head goes from 60 to 135 px left of base while fading, and the strip scrolls 75 px.
     */
    fun playNextAnim() {
        // Skips the whole tick, step included, so step stays paired with the head that is in
        // front.
        if (!canAnimate)
            return
        when {
            // First tick only: enlarges flHead, which setData bound to item 0, into the front slot
            // without any head leaving.
            step == 0 -> { // 首个头像放大
                val scaleXAnimator = ObjectAnimator.ofFloat(
                    binding.flHead,
                    "scaleX",
                    1f,
                    1.16f
                )
                val scaleYAnimator = ObjectAnimator.ofFloat(
                    binding.flHead,
                    "scaleY",
                    1f,
                    1.16f
                )
                baseTranslationX = binding.flHead.translationX
                val translateAnimator = ObjectAnimator.ofFloat(
                    binding.flHead,
                    "translationX",
                    baseTranslationX,
                    baseTranslationX - percentToPx(context, firstOffset.toFloat())
                )
                startAnim = AnimatorSet().apply {
                    playTogether(scaleXAnimator, scaleYAnimator, translateAnimator)
                    duration = animTime.toLong()
                    interpolator = LinearInterpolator()
                    addListener(object : android.animation.Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: android.animation.Animator) {
                        }

                        override fun onAnimationEnd(animation: android.animation.Animator) {
                            canAnimate = true
                        }

                        override fun onAnimationCancel(animation: android.animation.Animator) {
                        }

                        override fun onAnimationStart(animation: android.animation.Animator) {
                            canAnimate = false
                        }
                    })
                    start()
                }
            }
            // Odd step: flHead leaves, and flHead1, already loaded with the next item, grows into
            // the front slot.
            step % 2 == 1 -> { // 左切右
                val leftTranslateAnimator = ObjectAnimator.ofFloat(
                    binding.flHead,
                    "translationX",
                    baseTranslationX - percentToPx(context, firstOffset.toFloat()),
                    baseTranslationX - percentToPx(context, (firstOffset + secondOffset).toFloat())
                )
                val leftAlphaAnimator = ObjectAnimator.ofFloat(
                    binding.flHead,
                    "alpha",
                    1f,
                    0f
                )
                leftSlideAnim = AnimatorSet().apply {
                    playTogether(leftTranslateAnimator, leftAlphaAnimator)
                    duration = animTime.toLong()
                    interpolator = LinearInterpolator()
                    start()
                    addListener(object : android.animation.Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: android.animation.Animator) {
                        }

                        // Resets flHead to its rest state and hides it, then loads item shownCount
                        // into it; shownCount was raised when the tick started, so this is the
                        // item after the one now in front. Example: on step 1, flHead1 shows item
                        // 1 and flHead is loaded with item 2.
                        override fun onAnimationEnd(animation: android.animation.Animator) {
                            binding.flHead.scaleX = 1f
                            binding.flHead.scaleY = 1f
                            binding.flHead.translationX = baseTranslationX
                            binding.flHead.visibility = View.GONE
                            binding.flHead.alpha = 1f
                            listener?.onBind(binding.ivHead, adapter.getItem(shownCount))
                            canAnimate = true
                        }

                        override fun onAnimationCancel(animation: android.animation.Animator) {
                        }

                        override fun onAnimationStart(animation: android.animation.Animator) {
                            binding.flHead.visibility = View.VISIBLE
                            canAnimate = false
                        }
                    })
                }
                binding.flHead1.visibility = View.VISIBLE
                val scaleXAnimator = ObjectAnimator.ofFloat(
                    binding.flHead1,
                    "scaleX",
                    1f,
                    1.16f
                )
                val scaleYAnimator = ObjectAnimator.ofFloat(
                    binding.flHead1,
                    "scaleY",
                    1f,
                    1.16f
                )
                val translateAnimator = ObjectAnimator.ofFloat(
                    binding.flHead1,
                    "translationX",
                    baseTranslationX,
                    baseTranslationX - percentToPx(context, firstOffset.toFloat())
                )
                rightScaleAnim = AnimatorSet().apply {
                    playTogether(scaleXAnimator, scaleYAnimator, translateAnimator)
                    duration = animTime.toLong()
                    interpolator = LinearInterpolator()
                    start()
                }
                // Raised synchronously during the tick, before the end listener reads it.
                shownCount++
            }
            else -> { // 右切左
                // Even step from 2 on: mirror of the odd branch, in which flHead1 leaves and
                // flHead, loaded at the end of the previous tick, grows in.
                val leftTranslateAnimator = ObjectAnimator.ofFloat(
                    binding.flHead1,
                    "translationX",
                    baseTranslationX - percentToPx(context, firstOffset.toFloat()),
                    baseTranslationX - percentToPx(context, (secondOffset + firstOffset).toFloat())
                )
                val leftAlphaAnimator = ObjectAnimator.ofFloat(
                    binding.flHead1,
                    "alpha",
                    1f,
                    0f
                )
                rightSlideAnim = AnimatorSet().apply {
                    playTogether(leftTranslateAnimator, leftAlphaAnimator)
                    duration = animTime.toLong()
                    interpolator = LinearInterpolator()
                    start()
                    addListener(object : android.animation.Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: android.animation.Animator) {
                        }

                        // Same reset as in the odd branch, for flHead1, which takes item
                        // shownCount for the next odd tick. Example: on step 2, flHead shows item
                        // 2 and flHead1 is loaded with item 3.
                        override fun onAnimationEnd(animation: android.animation.Animator) {
                            binding.flHead1.scaleX = 1f
                            binding.flHead1.scaleY = 1f
                            binding.flHead1.translationX = baseTranslationX
                            binding.flHead1.visibility = View.GONE
                            binding.flHead1.alpha = 1f
                            listener?.onBind(binding.ivHead1, adapter.getItem(shownCount))
                            canAnimate = true
                        }

                        override fun onAnimationCancel(animation: android.animation.Animator) {
                        }

                        override fun onAnimationStart(animation: android.animation.Animator) {
                            binding.flHead1.visibility = View.VISIBLE
                            canAnimate = false
                        }
                    })
                }
                binding.flHead.visibility = View.VISIBLE
                val scaleXAnimator = ObjectAnimator.ofFloat(
                    binding.flHead,
                    "scaleX",
                    1f,
                    1.16f
                )
                val scaleYAnimator = ObjectAnimator.ofFloat(
                    binding.flHead,
                    "scaleY",
                    1f,
                    1.16f
                )
                val translateAnimator = ObjectAnimator.ofFloat(
                    binding.flHead,
                    "translationX",
                    baseTranslationX,
                    baseTranslationX - percentToPx(context, firstOffset.toFloat())
                )
                leftScaleAnim = AnimatorSet().apply {
                    playTogether(scaleXAnimator, scaleYAnimator, translateAnimator)
                    duration = animTime.toLong()
                    interpolator = LinearInterpolator()
                    start()
                }
                shownCount++
            }
        }
        // Hides the thumbnail at position step, which is the item now enlarged in front: item 0 on
        // step 0, then the item brought in by each swap.
        adapter.notifyItemChanged(step, "hide")
        // Scrolls by secondOffset over animTime, so the strip moves in time with the heads.
        binding.recyclerView.smoothScrollBy(percentToPx(context, secondOffset.toFloat()), 0,
                                 LinearInterpolator(), animTime)
        step++
    }

    fun getAnimTime(): Int {
        return animTime
    }

    /**
     * Resumes the loop at once if start was called; message 1 is removed first so that only one
     * chain of ticks stays alive.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (playing) {
            handler.removeMessages(1)
            handler.sendEmptyMessage(1)
        }
    }

    /**
     * Stops pending ticks but leaves playing set, so reattaching resumes the loop.
     */
    override fun onDetachedFromWindow() {
        handler.removeMessages(1)
        super.onDetachedFromWindow()
    }

    /**
     * Looks up each child the binding needs, in a fixed order, then sets up the horizontal list,
     * its adapter and the flNoTouch listener. id always holds the last id looked up, so the
     * exception names the first child that was missing.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // 依次查找所有子视图，缺少任何一个都抛出异常
        var id = ViewIds.fl_head
        val flHead = ViewBindings.findChildViewById(this, id) as FrameLayout?
        if (flHead != null) {
            id = ViewIds.fl_head1
            val flHead1 = ViewBindings.findChildViewById(this, id) as FrameLayout?
            if (flHead1 != null) {
                id = ViewIds.fl_head2
                val flHead2 = ViewBindings.findChildViewById(this, id) as FrameLayout?
                if (flHead2 != null) {
                    id = ViewIds.fl_no_touch
                    val flNoTouch = ViewBindings.findChildViewById(this, id) as FrameLayout?
                    if (flNoTouch != null) {
                        id = ViewIds.iv_head
                        val ivHead = ViewBindings.findChildViewById(this, id) as ImageView?
                        if (ivHead != null) {
                            id = ViewIds.iv_head1
                            val ivHead1 = ViewBindings.findChildViewById(this, id) as ImageView?
                            if (ivHead1 != null) {
                                id = ViewIds.iv_head2
                                val ivHead2 = ViewBindings.findChildViewById(this, id) as ImageView?
                                if (ivHead2 != null) {
                                    id = ViewIds.recyclerView
                                    val recyclerView = ViewBindings.findChildViewById(this, id) as RecyclerView?
                                    if (recyclerView != null) {
                                        id = ViewIds.tv_pos
                                        val tvPos = ViewBindings.findChildViewById(this, id) as TextView?
                                        if (tvPos != null) {
                                            id = ViewIds.tv_pos1
                                            val tvPos1 = ViewBindings.findChildViewById(this, id) as TextView?
                                            if (tvPos1 != null) {
                                                id = ViewIds.tv_pos2
                                                val tvPos2 = ViewBindings.findChildViewById(this, id) as TextView?
                                                if (tvPos2 != null) {
                                                    binding = QuickMatchBinding(
                                                        this,
                                                        flHead,
                                                        flHead1,
                                                        flHead2,
                                                        flNoTouch,
                                                        ivHead,
                                                        ivHead1,
                                                        ivHead2,
                                                        recyclerView,
                                                        tvPos,
                                                        tvPos1,
                                                        tvPos2,
                                                    )
                                                    binding.recyclerView.layoutManager =
                                                        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                                                    adapter = MatchAdapter()
                                                    binding.recyclerView.adapter = adapter
                                                    binding.flNoTouch.setOnTouchListener(TouchBlockListener(1))
                                                    return
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Applies from the next animator and the next scheduled tick; a tick already queued keeps its
     * old delay.
     */
    fun setAnimTime(time: Int) {
        animTime = time
    }

    /**
     * 设置适配器数据。
     *
     * @param list 数据列表
     */
    fun <T> setData(list: MutableList<T>) {
        // Emptiness is checked before adapter.d, so the two heads are bound only on the first
        // fill. Heads beyond the items in that fill are left unbound.
        val initEmpty = adapter.itemCount == 0
        adapter.addData(list)
        if (initEmpty) {
            listener?.let {
                if (adapter.itemCount > 0) it.onBind(binding.ivHead, adapter.getItem(0))
                if (adapter.itemCount > 1) it.onBind(binding.ivHead1, adapter.getItem(1))
            }
            // Points at item 1, already in flHead1; the odd-step increment then makes the first
            // reload use item 2.
            shownCount = 1
        }
    }

    /**
     * 设置头像数据绑定回调
     */
    /**
     * Starts the page loop (handler message 1) once; later calls do nothing while it runs.
     */
    fun start() {
        if (!playing) {
            playing = true
            handler.sendEmptyMessage(1)
        }
    }

    /**
     * Stores the head-binding callback; set it before setData, because setData binds the first
     * heads only if a listener is present at that moment, and the adapter loads thumbnails only
     * while one is set.
     */
    fun setQuickAdapter(l: ItemBindListener<Any?>?) {
        listener = l
    }

    /**
     * Draws each item with layout item_scroll_page; it is an inner class so it can read the view's
     * listener.
     */
    inner class MatchAdapter<T : Any?> : BaseQuickAdapter<T, BaseViewHolder>(LayoutIds.item_scroll_page, null) {

        /**
         * Full bind: makes the row visible again, because a recycled row may have been hidden by
         * the hide payload, then loads the item's smallIcon with a placeholder. Items must be
         * ClientMatchRe, or the cast throws ClassCastException.
         */
        override fun convert(holder: BaseViewHolder, item: T) {
            holder.itemView.setVisibility(View.VISIBLE)
            listener?.let {
                val iv = holder.getView<ImageView>(ViewIds.iv_head)
                ImageLoader.load(
                    iv,
                    (item as ClientMatchRe).smallIcon,
                    iv,
                    0,
                    0,
                    R.mipmap.icon_placeholder,
                    R.mipmap.icon_placeholder
                )
            }
        }

        /**
         * Partial bind used by notifyItemChanged: with no payloads it does a full bind, a first
         * payload of hide sets the row GONE, and a first payload that is not a String makes the
         * cast throw.
         */
        override fun convert(holder: BaseViewHolder, item: T, payloads: List<Any>) {
            super.convert(holder, item, payloads)
            if (payloads.isEmpty()) {
                convert(holder, item)
            } else {
                when (payloads[0] as String) {
                    "hide" -> {
                        holder.itemView.setVisibility(View.GONE)
                    }
                }
            }
        }
    }

    /**
     * 把数据绑定到头像视图上的回调。
     */
    abstract class ItemBindListener<T> {
        /**
         * Called with a head ImageView and the item to show in it, from setData and from the
         * slide-out end listeners.
         */
        abstract fun onBind(view: ImageView, item: T)
    }

    companion object {
        /**
         * Starting value of step, so the first tick runs the enlarge branch.
         */
        const val DEFAULT_STATE: Int = 0

        /**
         * Converts a value given in 1/360 of the screen width to pixels and truncates the result.
         * Example: a width of 1080 gives 60 px for 20 and 75 px for 25, and 0 gives 0.
         */
        fun percentToPx(context: Context, percent: Float): Int {
            val screenWidth = context.resources.displayMetrics.widthPixels
            return (percent / 360 * screenWidth).toInt()
        }
    }
}
