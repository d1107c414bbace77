package com.lannelio.flame.ui.welcome

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.lannelio.flame.ui.login_index.LoginIndexActivity
import com.lannelio.flame.ui.main.MainActivity
import com.lannelio.woodata.local.KeyValueData
import com.lannelio.wooui.activity.BaseWooActivity

/**
 * Launcher. Opens the main screen when a login is stored and the login entry otherwise, then
 * finishes.
 */
class WelcomeActivity : BaseWooActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The login token is saved by BaseLoginViewModel.saveLoginState and cleared on logout
        val loggedIn = !TextUtils.isEmpty(KeyValueData.getInstance().getLoginToken())
        val target = if (loggedIn) MainActivity::class.java else LoginIndexActivity::class.java
        startActivity(Intent(this, target))
        finish()
    }
}
