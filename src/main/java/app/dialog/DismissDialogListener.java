/*
 * Dialog click listener whose handler ignores both arguments and does nothing.
 */
package app.dialog;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
