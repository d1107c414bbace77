package app.http;

import com.lannelio.woodata.http.callback.HttpResponeListener;

import java.util.List;

import io.reactivex.disposables.Disposable;
import app.errors.ErrorCodes;
import app.functions.ValueTransformer;

/**
 * Routes reactive stream values to an HttpResponeListener in one of five roles chosen by kind: 0
 * is failure, 1 and 3 are start, 2 is success with a List, and any other kind is success with the
 * raw value. The constructor's name is sent as the tag in every callback, and a null listener
 * makes each call a no-op.
 */
public final class HttpResultConsumer implements ValueTransformer {
    public final int kind;
    public final HttpResponeListener listener;
    public final String tag;

    public HttpResultConsumer(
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
        // Kinds 1 and 3 both cast to Disposable and report onStart. Kind 2 differs from the
        // default only by requiring a List. So kind 2 given a Map throws ClassCastException, while
        // kind 4 given the same Map reports success.
        switch (kind) {
            case 0:
                Throwable error = (Throwable) data;
                if (listener != null) {
                    // The Throwable is passed on along with the numeric code derived from it by
                    // ErrorCodes.fromThrowable.
                    listener.onFailure(tag, ErrorCodes.fromThrowable(error), error);
                }
                break;
            case 1:
                Disposable subscription = (Disposable) data;
                if (listener != null) {
                    listener.onStart(tag);
                }
                break;
            case 2:
                List<?> items = (List<?>) data;
                if (listener != null) {
                    listener.onSuccess(tag, items);
                }
                break;
            case 3:
                Disposable startSubscription = (Disposable) data;
                if (listener != null) {
                    listener.onStart(tag);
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
