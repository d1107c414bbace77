/*
 * Shares one OkHttpClient, taken from UrlHelper.client, together with a main-looper Handler
 * through SingletonHolder.instance.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;

import httpparams.UrlHelper;
import okhttp3.OkHttpClient;

public final class HttpClientHolder {
    public OkHttpClient client = UrlHelper.client;

    /**
     * Anything posted here runs on the main thread, whichever thread posts it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Shared instance.
    public static final class SingletonHolder {
        public static volatile HttpClientHolder instance = new HttpClientHolder();
    }
}
