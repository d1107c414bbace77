package kotlin.jvm.internal;

import android.view.View;

import app.http.HttpClientHolder;
import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * View lookup and strategy event report for the message list (both do what f_2 does), and
 * cancelling a screen's HTTP calls.
 */
public final class CommonUtils {

    /** The child of root with this id, or null (root itself is not matched). */
    public static View findChildViewById(int id, View root) {
        return f_2.v(id, root);
    }

    /** Reports a strategy event (e.g. "read_strategy_message"). */
    public static void reportEvent(long strategyId, long userId, String event) {
        f_2.T(strategyId, userId, event);
    }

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
