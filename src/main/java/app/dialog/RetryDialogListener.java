/*
 * Dialog click listener that, for any button, builds from the JSON payload captured at
 * construction with DialogJsonHelper.build and the marker "r", then passes it to
 * DialogJsonHelper.process.
 */
package app.dialog;

import android.content.DialogInterface;

import org.json.JSONObject;

public final class RetryDialogListener implements DialogInterface.OnClickListener {
    public final JSONObject payload;

    public RetryDialogListener(final JSONObject payload) {
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogJsonHelper.process(DialogJsonHelper.build(payload, "r"));
    }
}
