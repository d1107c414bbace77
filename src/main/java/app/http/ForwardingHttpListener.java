/*
 * Adapter that lets any HttpResponeListener be used where an HttpResponeListenerImpl2 is required.
 * Each of the four callbacks (start, success, failure, finished) is passed to the delegate with
 * the same arguments.
 */
package app.http;

import com.lannelio.woodata.http.callback.HttpResponeListener;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl2;

public final class ForwardingHttpListener extends HttpResponeListenerImpl2<Object> {
    /**
     * This must be non-null, because every callback dereferences it without a check, unlike the
     * consumers in this package.
     */
    public final HttpResponeListener delegate;

    public ForwardingHttpListener(HttpResponeListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onFailure(String code, int retMsg, Throwable error) {
        delegate.onFailure(code, retMsg, error);
    }

    @Override
    public final void onFinished() {
        delegate.onFinished();
    }

    @Override
    public final void onStart(String name) {
        delegate.onStart(name);
    }

    @Override
    public final void onSuccess(String files, Object data) {
        delegate.onSuccess(files, data);
    }
}
