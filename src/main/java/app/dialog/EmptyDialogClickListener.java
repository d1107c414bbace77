/*
 * Dialog click listener that takes no action: the clicked dialog and the button index are both
 * ignored.
 */
package app.dialog;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Intentionally left blank.
    }
}
