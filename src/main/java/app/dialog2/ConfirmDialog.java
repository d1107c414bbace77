/*
 * Builds a full-height popup from the base dialog layout with cancel, confirm and content text
 * views, and shows it centred over an activity's window. The constructor inflates the layout,
 * sizes the popup to the display width and wires the two buttons to shared click dispatchers
 * chosen by numeric tags. The context must be an Activity, because show casts it to one.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.R;
import app.callbacks.ClickDispatcher;
import app.ui.dispatch.ViewClickListener;

public final class ConfirmDialog {

    public final Context context;
    public TextView cancelView;
    public TextView confirmView;
    public TextView contentView;
    public PopupWindow popup;
    public ConfirmCallback listener;

    public ConfirmDialog(Context context) {

        this.context = context;

        View inflate = View.inflate(context, R.layout.dialog_base, null);

        cancelView = inflate.findViewById(R.id.tv_cancel);
        confirmView = inflate.findViewById(R.id.tv_confirm);
        contentView = inflate.findViewById(R.id.tv_content);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        // The width is the display's pixel width and the height fills the parent. The transparent
        // background keeps the layout's own look with no frame around it.
        popup = new PopupWindow(inflate, width, LinearLayout.LayoutParams.MATCH_PARENT);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setFocusable(true);

        popup.setOutsideTouchable(true);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Cancel and confirm go to two different dispatcher classes. The tag numbers 26 and 23
        // choose which branch of each dispatcher runs for this dialog.
        cancelView.setOnClickListener(new ViewClickListener(this, 26));
        confirmView.setOnClickListener(new ClickDispatcher(this, 23));
    }

    public final void show() {
        Activity act = (Activity) context;
        // With no window token the activity's window is not attached yet, and showing a popup then
        // would fail, so the call returns without showing.
        if (act.getWindow().getDecorView().getRootView().getWindowToken() == null) {
            return;
        }
        // Prevents showing twice and showing on an activity that has been destroyed.
        if (null != popup && !popup.isShowing() && !act.isDestroyed()) {
            popup.update();
            popup.showAtLocation(act.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Receives the popup when it is shown and when it is dismissed. It is held in the listener
     * field.
     */
    public interface ConfirmCallback {
        void onShow(PopupWindow popup);
        void onDismiss(PopupWindow popup);
    }
}
