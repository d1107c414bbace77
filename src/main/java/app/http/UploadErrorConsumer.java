/*
 * Routes stream values to an UpFileListener. Kind 0 treats the value as a Throwable and reports
 * onFailure with a code from ErrorCodes.fromThrowable. Every other kind reports the value as
 * success. A null listener makes each call a no-op.
 */
package app.http;

import com.lannelio.woodata.http.callback.UpFileListener;

import app.errors.ErrorCodes;
import app.functions.ValueTransformer;

public final class UploadErrorConsumer implements ValueTransformer {
    public final int kind;
    public final UpFileListener listener;
    public final String tag;

    public UploadErrorConsumer(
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
        // This kind mapping is the reverse of UploadResultConsumer, where kind 0 means success.
        // Check which class a caller builds before changing a kind value.
        switch (kind) {
            case 0:
                Throwable error = (Throwable) data;
                if (listener != null) {
                    listener.onFailure(tag, ErrorCodes.fromThrowable(error), error);
                }
                break;
            default:
                if (listener != null) {
                    listener.onSuccess(tag, data);
                }
                break;
        }
    }
}
