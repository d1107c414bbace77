/*
 * Routes values from a reactive stream to an HttpResponeListener, with the role chosen by kind.
 * Kind 0 treats the value as the subscription Disposable and reports onStart. Kind 1 reports the
 * value as success data. Any other kind treats it as a Throwable and reports failure. The name
 * given at construction is the first argument of every callback.
 */
package app.http;

import com.lannelio.woodata.http.callback.HttpResponeListener;

import io.reactivex.disposables.Disposable;
import app.errors.ErrorCodes;
import app.functions.ValueTransformer;

public final class HttpEventConsumer implements ValueTransformer {
    public final int kind;
    public final HttpResponeListener listener;
    public final String tag;

    public HttpEventConsumer(
            final HttpResponeListener listener,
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
        HttpResponeListener listener = this.listener;
        // The kind must match the value's type. For example, kind 2 given a String throws
        // ClassCastException at the Throwable cast, even when the listener is null.
        switch (kind) {
            case 0:
                Disposable subscription = (Disposable) data;
                if (listener != null) {
                    listener.onStart(tag);
                }
                break;
            case 1:
                if (listener != null) {
                    listener.onSuccess(tag, data);
                }
                break;
            default:
                Throwable error = (Throwable) data;
                if (listener != null) {
                    // The numeric code comes from ErrorCodes.fromThrowable, and the Throwable
                    // itself is passed on as well.
                    listener.onFailure(tag, ErrorCodes.fromThrowable(error), error);
                }
                break;
        }
    }
}
