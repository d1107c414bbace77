/*
 * Handles the two text-and-layout buttons of UploadAvatarPopup, choosing its behaviour from the
 * action code given at construction.
 */
package com.lannelio.flame.ui.userinfo;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/** View.OnClickListener used by UploadAvatarPopup. */
public final class PopupButtonClickListener implements View.OnClickListener {
    public final int action;
    public final UploadAvatarPopup popup;

    public PopupButtonClickListener(UploadAvatarPopup popup, int action) {
        this.action = action;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        // Action 0, used for the content layout, only dismisses the popup. Any other value, such
        // as the 1 used for the commit text, opens UploadAvatarActivity and then dismisses the
        // popup.
        switch (action) {
            case 0:
                popup.popupWindow.dismiss();
                break;
            default:
                Context context = popup.activity;
                context.startActivity(new Intent(context, UploadAvatarActivity.class));
                popup.popupWindow.dismiss();
                break;
        }
    }
}
