/*
 * Translates an IM message's text by sending a GET to a web translation endpoint as soon as it is
 * constructed. The host comes from the system property flame.translate.host, with a public
 * default. The source language is set to auto-detect and the target to the device's default
 * language. The asynchronous response goes to TranslateCallback, which reads text, translated and
 * listener from this object to decide what to report.
 */
package call;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.net.URLEncoder;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import util.FragmentTransactionHelper;

public final class Translator {
    public final IMMessage message;
    public final TranslateListener listener;
    public final boolean translated;
    public final String text;

    public Translator(IMMessage imMessage, String msgContent, boolean translated, TranslateListener translateListener) {
        this.message = imMessage;
        this.text = msgContent;
        this.translated = translated;
        this.listener = translateListener;
        Request.Builder requestBuilder = new Request.Builder().addHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/14.0.2 Safari/605.1.15");
        // The target language falls back to "en" when the default locale reports an empty
        // language.
        StringBuilder urlBuilder = FragmentTransactionHelper.join(System.getProperty("flame.translate.host", "https://translate.google.com") + "/translate_a/single?client=gtx&sl=auto&tl=", !TextUtils.isEmpty(Locale.getDefault().getLanguage()) ? Locale.getDefault().getLanguage() : "en", "&dt=t&q=");
        try {
            urlBuilder.append(URLEncoder.encode(msgContent, "UTF-8"));
        } catch (Exception e) {
            // If encoding fails, the raw text is appended, so characters that need escaping go
            // into the URL unescaped.
            urlBuilder.append(msgContent);
        }
        Request request = requestBuilder.url(urlBuilder.toString()).get().build();
        OkHttpClient okHttpClient = new OkHttpClient();
        // Each Translator builds its own OkHttpClient. enqueue returns at once, and the callback
        // runs later on an OkHttp background thread.
        okHttpClient.newCall(request).enqueue(new TranslateCallback(this));
    }

    public interface TranslateListener {
        void onFail(IMMessage imMessage, String errMsg);

        void onSuc(IMMessage imMessage, String msgContent);
    }
}
