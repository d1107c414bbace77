package app.dialog;

import android.widget.PopupWindow;

/**
 * A popup offering choices, with the listener that handles the one picked.
 */
public final class ChooserDialog {
    public final PopupWindow popup;
    public final Object listener;

    public ChooserDialog(PopupWindow popup, Object listener) {
        this.popup = popup;
        this.listener = listener;
    }
}
