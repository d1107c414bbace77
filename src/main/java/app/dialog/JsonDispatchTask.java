/*
 * Runnable version of the dialog listeners: run() builds from the payload stored at construction
 * with a blank marker string and passes the result to DialogJsonHelper.process.
 */
package app.dialog;

import org.json.JSONObject;

public final class JsonDispatchTask implements Runnable {
    public final JSONObject payload;

    public JsonDispatchTask(final JSONObject payload) {
        this.payload = payload;
    }

    @Override
    public final void run() {
        JSONObject payload = this.payload;
        DialogJsonHelper.process(DialogJsonHelper.build(payload, ""));
    }
}
