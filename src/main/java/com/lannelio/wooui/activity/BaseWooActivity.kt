/*
 * Base activity that screens extend for window setup, header views, a delayed loading dialog and
 * per-page cleanup. onCreate marks the window secure and styles the system bars through
 * ImmersionBar, except on WelcomeActivity. It saves that style under the class-name tag, so
 * setStatusFontColor and setupTransparentStatusBar can reload it. setContentView binds the
 * optional header views after inflation. showLoading and hideLoading only post messages to
 * DialogHandler, so a load that ends within 200 ms never shows the dialog. Work registered under
 * toString() is cancelled with the same key in onDestroy.
 */
package com.lannelio.wooui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.lannelio.flame.ui.welcome.WelcomeActivity
import app.dialog2.LoadingDialogFragment
import kotlin.jvm.internal.ChatKit
import util.AppLog
import app.support.CallSignaling
import app.support.ClassHolder
import app.support.RequestManager
import app.support.VipManager
import uires.AttrRes
import app.res2.ColorRes
import app.res.CommonStrings
import res.ViewIds

open class BaseWooActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate, so calling showLoading before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadingDialog: LoadingDialogFragment
    /**
     * Header views stay null when the layout lacks their ids; setTitleText then does nothing.
     */
    var titleView: TextView? = null
    var backIcon: ImageView? = null
    var rightTextView: TextView? = null
    var rightIcon: ImageView? = null

    lateinit var self: BaseWooActivity
    /**
     * Class name, used both as the ImmersionBar tag and as the loading dialog's fragment tag.
     */
    val tag: String = javaClass.name


    open fun onRightTextClick(v: View) {}
    open fun onRightIvClick(v: View) {}
    open fun onBackClick(v: View) {
        finish()
    }

    override fun onStart() {
        super.onStart()
        // When ChatKit.processRestarted is set, this screen always finishes, even when neither
        // targetClass nor listener is set.
        if (ChatKit.processRestarted) {
            ClassHolder.InstanceHolder.INSTANCE.let {
                // A set targetClass is reopened as is. With only a listener, WelcomeActivity is
                // first stored as targetClass, so later restarted screens reopen it directly.
                if (it.targetClass != null) {
                    startActivity(Intent(this, it.targetClass));
                } else if (it.listener != null) {
                    it.targetClass = WelcomeActivity::class.java
                    startActivity(
                        Intent(
                            this,
                            it.targetClass
                        )
                    );
                }
                finish()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        self = this
        if (isNotWelcomeActivity) {
            setupStatusBar()
        }

        // One dialog per activity, reused by every showLoading, which fills in the message later.
        val dialogFragment = LoadingDialogFragment()
        dialogFragment.message = ""
        if (dialogFragment.binding != null && !TextUtils.isEmpty("")) {
            dialogFragment.binding.title.text = ""
        }
        loadingDialog = dialogFragment
        registerPage()
    }

    /**
     * setup status bar
     */
    open fun setupStatusBar() {
        // A background that is not a plain color becomes -1. As a color int, -1 is also opaque
        // white, so both cases give a white navigation bar.
        val backgroundDrawable = window.decorView.background
        var fontColor = -1
        var statusBackgroundColor: Int
        statusBackgroundColor = if (backgroundDrawable is ColorDrawable) {
            (window.decorView.background.mutate() as ColorDrawable).color
        } else {
            -1
        }
        val typedValue = TypedValue()
        // colorPrimary must resolve to a color resource, because its resource id, not its value,
        // is passed on and later read with getColor.
        theme.resolveAttribute(AttrRes.colorPrimary, typedValue, true)
        val statusBarColor = typedValue.resourceId
        if (statusBackgroundColor == -1) {
            statusBackgroundColor = -1
        }
        // status bar takes colorPrimary, navigation bar the window background
        val bar = ImmersionBar.with(this)
        bar.statusBarColor(statusBarColor)
        bar.navigationBarColorInt(if (statusBackgroundColor == -1) -1 else statusBackgroundColor)

        // dark status bar font on a light status bar, alpha where the system can't darken it
        val darkFont = isLightColor(resources.getColor(statusBarColor))
        bar.statusBarDarkFont(darkFont, 0.2f)

        // dark navigation bar icons on a light background
        val darkIcon = isLightColor(statusBackgroundColor)
        bar.navigationBarDarkIcon(darkIcon, 0.2f)

        // fontColor stays -1, which is white, unless colorPrimary is light.
        if (isLightColor(resources.getColor(statusBarColor))) {
            fontColor = Color.BLACK
        }
        bar.flymeOSStatusBarFontColorInt(fontColor)
        bar.fitsSystemWindows(true)
        bar.navigationBarEnable(true)
        bar.navigationBarWithKitkatEnable(true)
        bar.navigationBarWithEMUI3Enable(true)
        bar.keyboardEnable(true)
        bar.fullScreen(false)

        // save the config under this page's tag
        if (tag.trim().isEmpty()) {
            throw IllegalArgumentException("tag\u4e0d\u80fd\u4e3a\u7a7a")
        }
        // Stored under tag; setStatusFontColor and setupTransparentStatusBar pass the same tag to
        // bar.getTag.
        bar.addTag(tag)
        // The collected settings reach the window only here.
        bar.init()
    }

    /**
     * Both overloads bind the header views right after inflation. This one is final, so subclasses
     * can't skip the binding.
     */
    final override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        bindViews()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        bindViews()
    }

    open fun registerPage() {
        // Keyed by toString(), the key onDestroy clears, so VIP callbacks don't outlive this
        // instance.
        VipManager.InstanceHolder.INSTANCE.requestVipInfo(toString(), null)
    }

    fun setTitleText(text: CharSequence?) {
        if (titleView != null) {
            titleView!!.text = text
        }
    }

    open val isNotWelcomeActivity: Boolean
        get() = this !is WelcomeActivity

    fun bindViews() {
        titleView = findViewById(ViewIds.tv_head_title)
        backIcon = findViewById(ViewIds.iv_back)
        rightTextView = findViewById(ViewIds.tv_right)
        rightIcon = findViewById(ViewIds.iv_right)
        // title is the activity's own title, so its label appears in the header.
        setTitleText(title)
    }

    fun setStatusFontColor(statusBarDark: Boolean) {
        AppLog.log("setStatusFontColor", "===1")
        val bar = ImmersionBar.with(this)
        // Reloads the parameters saved under tag, so the comparison below sees the current style
        // rather than defaults.
        bar.getTag(tag)
        AppLog.log("setStatusFontColor", "===3")
        if (bar.barParams.statusBarDarkFont == statusBarDark) {
            AppLog.log("setStatusFontColor", "===4")
            return
        }
        AppLog.log("setStatusFontColor", "===5")
        bar.statusBarDarkFont(statusBarDark, 0.2f)
        val fontColorRes = if (statusBarDark) ColorRes.black else ColorRes.white
        bar.flymeOSStatusBarFontColor(fontColorRes)
        bar.init()

        AppLog.log("setStatusFontColor", "===6")
    }

    fun setupTransparentStatusBar(isDayTheme: Boolean) {
        val bar = ImmersionBar.with(this)
        bar.getTag(tag)

        val color = window.decorView.background
        val bgColor: Int
        if (color is ColorDrawable) {
            bgColor = (window.decorView.background.mutate() as ColorDrawable).color
        } else {
            bgColor = -1
        }

        // start from fresh params with a transparent status bar
        // Values set by setupStatusBar are not carried over.
        bar.reset()
        bar.transparentStatusBar()
        bar.navigationBarColorInt(if (bgColor == -1) resources.getColor(ColorRes.white) else bgColor)

        // Example: a non-color or white background (-1) gives a white navigation bar with dark
        // icons; a black background gives light icons.
        val darkIcon = if (bgColor == -1) true else isLightColor(bgColor)
        bar.navigationBarDarkIcon(darkIcon, 0.2f)

        bar.statusBarDarkFont(isDayTheme, 0.2f)

        // Unlike the status font, which follows isDayTheme, this font resource depends only on the
        // background: black for a light real color, white otherwise.
        val fontColorRes = if (bgColor == -1 || !isLightColor(bgColor)) ColorRes.white else ColorRes.black
        bar.flymeOSStatusBarFontColor(fontColorRes)
        // Lets content draw under the transparent status bar.
        bar.fitsSystemWindows(false)
        bar.navigationBarEnable(true)
        bar.navigationBarWithKitkatEnable(true)
        bar.navigationBarWithEMUI3Enable(true)
        bar.keyboardEnable(true)
        bar.init()
    }

    fun showLoading() {
        val loadingMsg = resources.getString(CommonStrings.str_loading)
        val dialog = loadingDialog
        dialog.message = loadingMsg
        // Before the dialog's view exists, binding is null and only message carries the text.
        if (dialog.binding != null && !TextUtils.isEmpty(loadingMsg)) {
            dialog.binding.title.text = loadingMsg
        }
        // Removing first leaves one pending show. The 200 ms delay lets a quick hideLoading cancel
        // it before anything appears.
        handler.removeMessages(LOADING_DIALOG_TAG)
        handler.sendEmptyMessageDelayed(LOADING_DIALOG_TAG, 200L)
    }

    fun hideLoading() {
        handler.removeMessages(LOADING_DIALOG_TAG)
        handler.sendEmptyMessage(HIDE_DIALOG_TAG)
    }

    @JvmField
    val handler = DialogHandler(this, Looper.getMainLooper())

    class DialogHandler(private val activity: BaseWooActivity, looper: Looper) :
        Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                LOADING_DIALOG_TAG -> activity.loadingDialog.show(
                    activity.supportFragmentManager,
                    activity.tag
                )
                // Dismisses only a dialog that was actually added, so hiding without a prior show
                // does nothing.
                HIDE_DIALOG_TAG -> if (activity.loadingDialog.isAdded) {
                    activity.loadingDialog.dismiss()
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        VipManager.InstanceHolder.INSTANCE.clearCallbacks(toString())
        CallSignaling.MessageApi.instance.cancel(toString())
        RequestManager.SingletonHolder.instance.cancel(toString())
    }

    companion object {
        private const val LOADING_DIALOG_TAG = 10001
        private const val HIDE_DIALOG_TAG = LOADING_DIALOG_TAG + 1

        @JvmStatic
        fun isLightColor(color: Int): Boolean {
            val threshold = 0.5

            // sRGB -> CIE XYZ; Y is the relative luminance
            val xyz = DoubleArray(3)
            val red = Color.red(color) / 255.0
            val linearRed = if (red < 0.04045) red / 12.92 else Math.pow((red + 0.055) / 1.055, 2.4)
            val green = Color.green(color) / 255.0
            val linearGreen = if (green < 0.04045) green / 12.92 else Math.pow((green + 0.055) / 1.055, 2.4)
            val blue = Color.blue(color) / 255.0
            val linearBlue = if (blue < 0.04045) blue / 12.92 else Math.pow((blue + 0.055) / 1.055, 2.4)
            xyz[0] = (0.1805 * linearBlue + (0.3576 * linearGreen + 0.4124 * linearRed)) * 100.0
            xyz[1] = (0.0722 * linearBlue + (0.7152 * linearGreen + 0.2126 * linearRed)) * 100.0
            xyz[2] = (linearBlue * 0.9505 + (linearGreen * 0.1192 + linearRed * 0.0193)) * 100.0
            // Scaling by 100 and back cancels, leaving y between 0 and 1.
            val y = xyz[1] / 100
            return y >= threshold
        }
    }
}
