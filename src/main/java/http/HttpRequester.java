package http;

import com.lannelio.woodata.http.callback.HttpResponeListener;

import app.http.RequestHelper;

/**
 * Backend requests of the message box screen, sent through RequestHelper (JSON body, answer
 * delivered on the main thread to listener).
 */
public final class HttpRequester {

    private HttpRequester() {
    }

    /** Posts params to url; the answer's data is parsed as one clazz. */
    public static void request(String url, Object params, Class<?> clazz, HttpResponeListener<?> listener) {
        RequestHelper.requestObjectWithoutLifecycle(url, params, clazz, listener);
    }

    /** Posts params to url; the answer's data is parsed as a list of clazz. */
    public static void requestList(String url, Object params, Class<?> clazz, HttpResponeListener<?> listener) {
        RequestHelper.requestList(url, params, clazz, listener);
    }
}
