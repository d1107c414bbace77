/*
 * Builds a popup from the retention layout with content, name, flag and avatar views for the
 * caller to fill, plus exit and go-chat buttons. The constructor sizes the popup to the display
 * width. Go-chat clicks go to DialogActionClickListener with tag 1, and exit clicks go to a shared
 * dispatcher with tag 28. There is no show method, so callers use the popup field.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.R;
import app.callbacks.ClickDispatcher;

public final class RetentionDialog {

    public final Activity activity;
    public TextView contentView;
    public TextView nameView;
    public ImageView flagView;
    public ImageView avatarView;
    public TextView exitView;
    public TextView chatView;
    /**
     * When set, DialogActionClickListener casts this to MainPopupCallback to reach the activity's
     * retention response. When it is null, go-chat only dismisses the popup.
     */
    public RetentionCallback listener;

    public PopupWindow popup;

    public RetentionDialog(Activity activity) {

        this.activity = activity;

        View inflate = View.inflate(activity, R.layout.dialog_retention, null);

        contentView = inflate.findViewById(R.id.tv_retention_content);
        nameView = inflate.findViewById(R.id.tv_name);
        flagView = inflate.findViewById(R.id.iv_countyFlag);
        avatarView = inflate.findViewById(R.id.iv_avatar);
        exitView = inflate.findViewById(R.id.tv_exit);
        chatView = inflate.findViewById(R.id.tv_goChat);

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        popup = new PopupWindow(inflate, width, LinearLayout.LayoutParams.MATCH_PARENT);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setFocusable(true);

        popup.setOutsideTouchable(true);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        chatView.setOnClickListener(new DialogActionClickListener(this, 1));
        exitView.setOnClickListener(new ClickDispatcher(this, 28));
    }

    /**
     * Declares no methods and serves only as the listener's type.
     */
    public interface RetentionCallback {
    }
}
