/*
 * Opens the profile screen of the chat's current user when their left-side avatar in the message
 * list is tapped.
 */
package app.chat.input;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.listener.PageLoadCallback;

import app.res2.IdRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannelio.woodata.entities.UserBean;

public final class HeadClickListener implements PageLoadCallback {
    public final MessageListPanelEx panel;

    public HeadClickListener(MessageListPanelEx messageListPanelEx) {
        this.panel = messageListPanelEx;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Child clicks on any other view are ignored.
        if (view.getId() == IdRes.iv_head_chat_left) {
            UserBean userBean = this.panel.currentUser;
            if (userBean != null) {
                // No screen opens when there is no current user or the user's type is "4".
                // Otherwise the user's string id goes in the idStr extra of the implicit intent.
                if (!"4".equals(userBean.type)) {
                    Activity activity = this.panel.session.activity;
                    String str = this.panel.currentUser.userStringId;
                    Intent intent = new Intent("com.lannelio.flame.itInfo");
                    intent.putExtra("idStr", str);
                    activity.startActivity(intent);
                }
            }
        }
    }
}
