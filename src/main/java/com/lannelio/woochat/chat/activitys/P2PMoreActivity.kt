package com.lannelio.woochat.chat.activitys

import android.os.Bundle
import android.widget.TextView
import app.ui.dispatch.ViewClickListener
import com.lannelio.woochat.R
import com.lannelio.woodata.entities.UserBean
import com.lannelio.wooui.activity.BaseWooActivity

/**
 * "More" page of a one-to-one chat (extra "userBean": the peer). Its row opens the report screen
 * for the peer (ViewClickListener kind 23).
 */
class P2PMoreActivity : BaseWooActivity() {
    /** The chat peer, the one a report is about. */
    lateinit var blockedUser: UserBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val user = intent.getSerializableExtra("userBean") as UserBean?
        if (user == null) {
            finish()
            return
        }
        blockedUser = user
        setContentView(R.layout.activity_p2p_more)
        setTitleText(user.nickname)
        findViewById<TextView>(R.id.tv_more_report).setOnClickListener(ViewClickListener(this, 23))
    }
}
