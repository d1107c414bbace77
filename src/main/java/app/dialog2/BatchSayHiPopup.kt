/*
 * Holds two full-screen pop-ups for one activity and shows one of them according to checked. One
 * pop-up is an editable message panel with a character counter; the other is a text-only panel.
 * The constructor inflates both layouts and looks up each required view, throwing a
 * NullPointerException naming any missing resource. It then wires the close, commit, focus and
 * text listeners. Callers set the mode with setChecked, which fills the chosen layout's texts,
 * then call showPopup to display that pop-up centred on the decor view.
 */
package app.dialog2

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import app.ui.binding.SuperExposureBinding
import databinding.SayHiBinding
import res.ArrayIds
import app.res.CommonStrings
import res.LayoutIds
import res.ViewIds

class BatchSayHiPopup(act: FragmentActivity) {
    /**
     * Kept as a plain Activity for resources, the window and destroyed checks; only init uses the
     * FragmentActivity type.
     */
    @JvmField
    val activity: Activity = act
    @JvmField
    var sayHiPopup: PopupWindow? = null
    @JvmField
    var superExposurePopup: PopupWindow? = null
    lateinit var sayHiBinding: SayHiBinding
    lateinit var superExposureBinding: SuperExposureBinding

    /**
     * Selects the pop-up showPopup opens. The default false means the text-only panel, shown with
     * its layout's own texts unless setChecked(false) ran first.
     */
    @JvmField
    var checked = false
    @JvmField
    var listener: SayHiCallback? = null

    init {
        //初始化打招呼布局
        val sayHiBindingView = LayoutInflater.from(act).inflate(LayoutIds.pop_batch_say_hi, null, false)
        // Each lookup throws with the missing view's resource name, so a layout lacking any of
        // these IDs fails at construction rather than at first use.
        val etContent = ViewBindings.findChildViewById(sayHiBindingView, ViewIds.et_content) as EditText?
            ?: throw NullPointerException(
                "Missing required view with ID: " + sayHiBindingView.resources.getResourceName(ViewIds.et_content)
            )
        val ivClose = ViewBindings.findChildViewById(sayHiBindingView, ViewIds.iv_close) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + sayHiBindingView.resources.getResourceName(ViewIds.iv_close)
            )
        val ivHeart = ViewBindings.findChildViewById(sayHiBindingView, ViewIds.iv_heart) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + sayHiBindingView.resources.getResourceName(ViewIds.iv_heart)
            )
        val llCommit = ViewBindings.findChildViewById(sayHiBindingView, ViewIds.ll_commit) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + sayHiBindingView.resources.getResourceName(ViewIds.ll_commit)
            )
        val rlContent = ViewBindings.findChildViewById(sayHiBindingView, ViewIds.rl_content) as RelativeLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + sayHiBindingView.resources.getResourceName(ViewIds.rl_content)
            )
        val tvCommit = ViewBindings.findChildViewById(sayHiBindingView, ViewIds.tv_commit) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + sayHiBindingView.resources.getResourceName(ViewIds.tv_commit)
            )
        val tvTitle = ViewBindings.findChildViewById(sayHiBindingView, ViewIds.tv_title) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + sayHiBindingView.resources.getResourceName(ViewIds.tv_title)
            )
        val tvSurplus = ViewBindings.findChildViewById(sayHiBindingView, ViewIds.tv_word_num) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + sayHiBindingView.resources.getResourceName(ViewIds.tv_word_num)
            )
        // The inflated root has to be a LinearLayout or this cast throws.
        sayHiBinding = SayHiBinding(
            sayHiBindingView as LinearLayout,
            etContent,
            ivClose,
            ivHeart,
            llCommit,
            rlContent,
            tvCommit,
            tvTitle,
            tvSurplus
        )

        //初始化超级曝光布局
        val superExposureView = LayoutInflater.from(act).inflate(LayoutIds.pop_batch_super_exposure, null, false)
        // In this layout iv_close is a TextView, unlike in the first layout, so the same ID is
        // looked up with a different type.
        val closeView = ViewBindings.findChildViewById(superExposureView, ViewIds.iv_close) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + superExposureView.resources.getResourceName(ViewIds.iv_close)
            )
        val commitLayout = ViewBindings.findChildViewById(superExposureView, ViewIds.ll_commit) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + superExposureView.resources.getResourceName(ViewIds.ll_commit)
            )
        val commitText = ViewBindings.findChildViewById(superExposureView, ViewIds.tv_commit) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + superExposureView.resources.getResourceName(ViewIds.tv_commit)
            )
        val contentView = ViewBindings.findChildViewById(superExposureView, ViewIds.tv_content) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + superExposureView.resources.getResourceName(ViewIds.tv_content)
            )
        val titleView = ViewBindings.findChildViewById(superExposureView, ViewIds.tv_title) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + superExposureView.resources.getResourceName(ViewIds.tv_title)
            )
        superExposureBinding = SuperExposureBinding(
            superExposureView as LinearLayout,
            closeView,
            commitLayout,
            commitText,
            contentView,
            titleView
        )

        //初始化打招呼popup
        sayHiPopup = PopupWindow(sayHiBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The transparent background lets the layout draw the whole full-screen area. Focusable
        // lets the edit field receive keyboard input. Outside touches do not dismiss.
        sayHiPopup?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        sayHiPopup?.isFocusable = true
        sayHiPopup?.isOutsideTouchable = false
        // The counter starts hidden and appears only while the edit field has focus.
        sayHiBinding.wordCountView.visibility = View.GONE

        //初始化超级曝光卡popup
        superExposurePopup = PopupWindow(superExposureBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        superExposurePopup?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        superExposurePopup?.isFocusable = true
        superExposurePopup?.isOutsideTouchable = false

        //---------------------------------------------打招呼的点击事件---------------------------------------------
        //点击关闭
        sayHiBinding.closeView.setOnClickListener {
            // Closing only dismisses the pop-up; checked and the edited text stay as they are for
            // the next showPopup.
            sayHiPopup?.dismiss()
        }

        //点击提交
        sayHiBinding.commitLayout.setOnClickListener(app.ui.dispatch.ViewClickListener(this, 27))

        //超级曝光卡的点击事件
        superExposureBinding.clickLayout.setOnClickListener { superExposurePopup?.dismiss() }
        (superExposureBinding.extraView as LinearLayout).setOnClickListener(app.ui.dispatch.ViewClickListener(this, 27))

        //输入框获取焦点监听
        (sayHiBinding.contentEdit as EditText).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Focus toggles the counter, so it is visible only while the user is editing.
                sayHiBinding.wordCountView.visibility = View.VISIBLE
            } else {
                sayHiBinding.wordCountView.visibility = View.GONE
            }
        }
        //监听输入内容事件
        (sayHiBinding.contentEdit as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // Every edit, including the setText call in setChecked, refreshes the counter through
            // here.
            override fun afterTextChanged(s: Editable?) {
                updateWordCount()
            }
        })
    }

    //更新输入文字数量
    fun updateWordCount() {
        // Counts the UTF-16 chars of the current text, so "hello" shows 5/50. The 50 is only
        // displayed; nothing here limits input.
        val text = (sayHiBinding.contentEdit as EditText).text.toString()
        sayHiBinding.wordCountView.text = "${text.length}/50"
    }

    interface SayHiCallback

    //为true时使用打招呼弹窗，否则使用超级曝光卡弹窗
    fun setChecked(checked: Boolean) {
        // Stored before the texts are filled, so the next showPopup opens the matching pop-up.
        this.checked = checked

        if (checked) {
            //打招呼布局文字
            sayHiBinding.titleView.setText(CommonStrings.str_sayhi_10_title)

            //随机输入内容
            val defaultContents = activity.resources.getStringArray(ArrayIds.str_sayhi_10_contents)
            // Math.random() times 5 truncates to an index from 0 to 4, so the array needs at least
            // five entries and any beyond the fifth are never picked. For example, 0.73 gives
            // 3.65, which becomes index 3.
            val content = defaultContents[(Math.random() * 5 + 0).toInt()]
            (sayHiBinding.contentEdit as EditText).setText(content)
            sayHiBinding.commitView.setText(CommonStrings.str_say_hello)
            // Refreshes the counter for the new default text.
            updateWordCount()
        } else {
            //超级曝光卡布局文字
            (superExposureBinding.titleView as TextView).setText(CommonStrings.str_no_sayhi_10_title)
            // Only the text-only panel's texts change in this branch; the edit panel keeps
            // whatever it last held.
            superExposureBinding.contentView.setText(CommonStrings.str_no_sayhi_10_content)
            superExposureBinding.commitView.setText(CommonStrings.str_get)
        }
    }

    //展示
    fun showPopup() {
        //窗口尚未附加时不显示
        if ((activity.window.decorView.rootView.windowToken == null))
            return

        // checked picks the pop-up. Each one is shown only if it is not already showing and the
        // activity is not destroyed, so repeated calls display it once.
        if (checked) {
            if (sayHiPopup != null && !sayHiPopup!!.isShowing && !activity.isDestroyed) {
                sayHiPopup?.update()
                // Gravity.CENTER with zero offsets places the full-screen pop-up over the decor
                // view.
                sayHiPopup?.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
            }
        } else {
            if (superExposurePopup != null && !superExposurePopup!!.isShowing && !activity.isDestroyed) {
                superExposurePopup?.update()
                superExposurePopup?.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
            }
        }
    }
}
