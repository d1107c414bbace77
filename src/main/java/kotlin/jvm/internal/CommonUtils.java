package kotlin.jvm.internal;

import app.http.HttpClientHolder;
import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Cancelling a screen's HTTP calls.
 */
public final class CommonUtils {

    /** Cancels the queued and running HTTP calls whose request tag reads as tag. */
    public static void cancelByTag(String tag) {
        OkHttpClient client = HttpClientHolder.SingletonHolder.instance.client;
        if (client == null) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(String.valueOf(call.request().tag()))) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(String.valueOf(call.request().tag()))) {
                call.cancel();
            }
        }
    }
}
