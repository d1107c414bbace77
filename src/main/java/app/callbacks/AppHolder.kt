package app.callbacks

import android.content.Context
import com.blankj.utilcode.util.Utils

/** The application context, for code that runs without a screen at hand. */
object AppHolder {

    @JvmStatic
    val applicationContext: Context
        get() = Utils.getApp().applicationContext
}
