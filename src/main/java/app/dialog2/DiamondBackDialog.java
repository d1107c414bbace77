/*
 * Builds a full-screen popup from the diamond back layout with title, back and confirm text views.
 * The constructor only inflates, configures and wires the popup. There is no show method, so the
 * caller shows it through the public popup field. Confirm and back clicks go to shared dispatchers
 * chosen by tags 28 and 24.
 */
package app.dialog2;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.R;
import app.callbacks.ClickDispatcher;
import app.ui.dispatch.ViewClickListener;
import com.lannelio.wooui.activity.BaseWooActivity;

public final class DiamondBackDialog {

    public final Activity activity;
    public TextView titleView;
    public TextView backView;
    public TextView confirmView;
    /**
     * Uses the VIP back dialog's callback type, so a listener offers onCancel and onConfirm.
     */
    public VipBackDialog.VipCallback listener;
    public PopupWindow popup;

    public DiamondBackDialog(BaseWooActivity activity) {

        this.activity = activity;

        View inflate = View.inflate(activity, R.layout.dialog_diamond_back, null);

        titleView = inflate.findViewById(R.id.tv_title);
        backView = inflate.findViewById(R.id.tv_back);
        confirmView = inflate.findViewById(R.id.tv_confirm);

        // Unlike ConfirmDialog, both dimensions fill the parent instead of using the display
        // width.
        popup = new PopupWindow(inflate, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setFocusable(true);

        popup.setOutsideTouchable(true);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        confirmView.setOnClickListener(new ViewClickListener(this, 28));
        backView.setOnClickListener(new ClickDispatcher(this, 24));
    }
}
