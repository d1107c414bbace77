/*
 * Dialog click listener that, for any button, builds a value from its stored JSON payload with
 * DialogJsonHelper.build and the marker "g", then hands the result to DialogJsonHelper.process.
 */
package app.dialog;

import android.content.DialogInterface;

import org.json.JSONObject;

public final class GotoDialogListener implements DialogInterface.OnClickListener {
    public final JSONObject payload;

    public GotoDialogListener(final JSONObject payload) {
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogJsonHelper.process(DialogJsonHelper.build(payload, "g"));
    }
}
