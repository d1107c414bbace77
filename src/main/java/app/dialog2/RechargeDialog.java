/*
 * Builds a popup from the recharge layout that shows text supplied by the caller, with cancel and
 * confirm buttons, and shows it centred in a given parent. The constructor sets the content text
 * once, sizes the popup to the display width and sends confirm and cancel clicks to shared
 * dispatchers chosen by tags 29 and 26. The context must be an Activity, because show casts it.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.R;
import app.callbacks.ClickDispatcher;
import app.ui.dispatch.ViewClickListener;

public final class RechargeDialog {

    public final Context context;
    public TextView cancelView;
    public TextView confirmView;
    public RechargeCallback listener;
    public PopupWindow popup;

    public RechargeDialog(Context context, String contentStr) {

        this.context = context;

        View inflate = View.inflate(context, R.layout.dialog_recharge, null);

        TextView content = inflate.findViewById(R.id.tv_recharge_content);
        // The content text is set only here. The content view is not kept in a field, so it cannot
        // be changed later through this class.
        content.setText(contentStr);

        cancelView = inflate.findViewById(R.id.tv_cancel);
        confirmView = inflate.findViewById(R.id.tv_confirm);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        popup = new PopupWindow(inflate, width, LinearLayout.LayoutParams.MATCH_PARENT);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setFocusable(true);

        popup.setOutsideTouchable(true);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        confirmView.setOnClickListener(new ViewClickListener(this, 29));
        cancelView.setOnClickListener(new ClickDispatcher(this, 26));
    }

    /**
     * The parent's root view is used for the window token check, while the popup is anchored on
     * the parent itself, centred with no offset.
     */
    public final void show(ViewGroup parent) {
        View decorView = parent.getRootView();
        if (decorView.getWindowToken() == null) {
            return;
        }
        // Skips showing when the popup is null, already showing, or when the activity is
        // destroyed.
        if (null != popup && !popup.isShowing() && !((Activity) context).isDestroyed()) {
            popup.update();
            popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    public interface RechargeCallback {
        void onConfirm();
        void onCancel();
    }
}
