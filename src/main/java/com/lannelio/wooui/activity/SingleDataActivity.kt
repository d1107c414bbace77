package com.lannelio.wooui.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import com.lannelio.woodata.entities.ErrorData
import com.lannelio.woodata.entities.UrlData
import com.lannelio.wooui.viewmodel.TViewModel

/**
 * Screen over one TViewModel result: a posted result goes to onLoginSuccess (a null one to
 * onDataEmpty), a failure to onLoginError, and the url of a request that started to onUrlReceived.
 */
abstract class SingleDataActivity<VM : TViewModel<*>, B : Any> : WooActivity<VM, B>() {

    open fun onLoginSuccess(result: Any) {}

    open fun onLoginError(error: ErrorData<*>) {}

    open fun onUrlReceived(data: UrlData) {}

    open fun onDataEmpty() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.data.observe(this, Observer { result ->
            if (result == null) onDataEmpty() else onLoginSuccess(result)
        })
        viewModel.errorData.observe(this, Observer { onLoginError(it) })
        viewModel.urlData.observe(this, Observer { onUrlReceived(it) })
    }

    /**
     * Transparent status bar over the screen's own background; dark icons when isDayTheme.
     */
    fun initStatusBar(isDayTheme: Boolean) {
        setupTransparentStatusBar(isDayTheme)
    }
}
