/*
 * Runs on every dismissal of a CountdownPopup. It cancels the timer if show() has created one,
 * then calls onCountdownEnd.
 */
package app.vip.handlers;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final CountdownPopup popup;

    public PopupDismissListener(CountdownPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        if (popup.timer != null) {
            popup.timer.cancel();
        }
        popup.onCountdownEnd();
    }
}
