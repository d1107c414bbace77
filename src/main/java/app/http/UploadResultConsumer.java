/*
 * Routes stream values to an UpFileListener. Kind 0 reports the value as success. Any other kind
 * casts it to Throwable and reports failure with a code from ErrorCodes.fromThrowable. The name
 * given at construction is the tag of every callback.
 */
package app.http;

import com.lannelio.woodata.http.callback.UpFileListener;

import app.errors.ErrorCodes;
import app.functions.ValueTransformer;

public final class UploadResultConsumer implements ValueTransformer {
    public final int kind;
    public final UpFileListener listener;
    public final String tag;

    public UploadResultConsumer(
            final UpFileListener listener,
            final String name,
            final int kind
    ) {
        this.kind = kind;
        this.listener = listener;
        this.tag = name;
    }

    @Override
    public final void accept(Object data) {
        int kind = this.kind;
        String tag = this.tag;
        UpFileListener listener = this.listener;
        switch (kind) {
            case 0:
                if (listener != null) {
                    listener.onSuccess(tag, data);
                }
                break;
            default:
                // A value that is not a Throwable, such as a String with kind 1, throws
                // ClassCastException here before the listener null check.
                Throwable error = (Throwable) data;
                if (listener != null) {
                    listener.onFailure(tag, ErrorCodes.fromThrowable(error), error);
                }
                break;
        }
    }
}
