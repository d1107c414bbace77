/*
 * OkHttp callback that hands request outcomes to a wrapped listener. A network failure is posted
 * as a FailureTask. A response is first parsed by the listener and then posted as a LoadTask. Both
 * tasks carry the fixed kind 4 and the constant request key.
 */
package app.http;

import com.lannelio.woodata.entities.response.BaseRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl2;

import java.io.IOException;

import app.callbacks2.FailureTask;
import app.callbacks2.LoadTask;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

// Results are posted to the main thread through the holder's handler.
public final class HttpCallback implements Callback {
    public final HttpClientHolder client;
    public final HttpResponeListenerImpl2 listener;
    public final String requestKey;

    public HttpCallback(HttpClientHolder client, ForwardingHttpListener listener) {
        this.client = client;
        this.listener = listener;
        // This is a fixed string, passed unchanged into every task this callback posts.
        this.requestKey = "/x3L6n_NEc4iuPsPGQilT1g==/RsrKeP6O94V19C_uXGDvbg==";
    }

    @Override
    public final void onFailure(Call call, IOException error) {
        client.mainHandler.post(new FailureTask(listener, 4, requestKey, error));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Parsing happens before posting, so parseResponse runs on OkHttp's callback thread and
        // only its result crosses to the main thread.
        BaseRe result = listener.parseResponse(response);
        client.mainHandler.post(new LoadTask(listener, 4, result, requestKey));
    }
}
