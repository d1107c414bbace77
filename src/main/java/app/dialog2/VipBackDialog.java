/*
 * Builds a full-screen popup from the VIP back layout with title, back and confirm text views and
 * exposes it through the popup field for the caller to show. Confirm clicks go to
 * DialogActionClickListener with tag 2, whose default branch calls the listener's onConfirm and
 * then dismisses the popup. Back clicks go to a shared dispatcher with tag 29.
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
import com.lannelio.wooui.activity.BaseWooActivity;

public final class VipBackDialog {

    public final Activity activity;
    public TextView titleView;
    public TextView backView;
    public TextView confirmView;
    /**
     * May be null. A confirm click then only dismisses the popup.
     */
    public VipCallback listener;
    public PopupWindow popup;

    public VipBackDialog(BaseWooActivity activity) {

        this.activity = activity;

        View inflate = View.inflate(activity, R.layout.dialog_vip_back, null);

        titleView = inflate.findViewById(R.id.tv_title);
        backView = inflate.findViewById(R.id.tv_back);
        confirmView = inflate.findViewById(R.id.tv_confirm);

        popup = new PopupWindow(inflate, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setFocusable(true);

        popup.setOutsideTouchable(true);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        confirmView.setOnClickListener(new DialogActionClickListener(this, 2));
        backView.setOnClickListener(new ClickDispatcher(this, 29));
    }

    /**
     * Also used as the listener type of DiamondBackDialog.
     */
    public interface VipCallback {
        void onCancel();
        void onConfirm();
    }
}
