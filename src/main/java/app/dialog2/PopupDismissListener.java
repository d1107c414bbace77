/*
 * When the register guide popup is dismissed, stops any animation on its commit view so it does
 * not keep running after the popup closes.
 */
package app.dialog2;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final RegisterGuidePopup owner;

    public PopupDismissListener(RegisterGuidePopup registerGuidePopup) {
        owner = registerGuidePopup;
    }

    @Override
    public void onDismiss() {
        owner.commitView.clearAnimation();
    }
}
