package app.translate;

import android.icu.util.ULocale;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import transform.MessageTransformer;

/**
 * Translates say-hi texts into the language of the receiver's country through the web translation
 * service. {@link #languageMap} gives the main language of each country, keyed by both the ISO
 * code ("IN") and the English name ("India").
 */
public final class Translator {

    /** Shared instance, created on first use by the callers. */
    public static Translator instance;

    /** The service's host; the system property flame.translate.host, when set, names another (a local stand-in). */
    static final String TRANSLATE_HOST = "https://translate.google.com";
    static final String TRANSLATE_PATH = "/translate_a/single?client=gtx&dt=t";
    static final String USER_AGENT = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/14.0.2 Safari/605.1.15";

    public final Map<String, String> languageMap = new HashMap<>();

    public final OkHttpClient client = new OkHttpClient();

    public Translator() {
        for (String country : Locale.getISOCountries()) {
            String language = ULocale.addLikelySubtags(new ULocale("und_" + country)).getLanguage();
            if (language == null || language.isEmpty() || "und".equals(language)) {
                continue;
            }
            languageMap.put(country, language);
            languageMap.put(new Locale("", country).getDisplayCountry(Locale.ENGLISH), language);
        }
    }

    /** One translation of text from sourceLanguage to targetLanguage; the result goes to callback. */
    public static final class TranslateRequest {

        public final String sourceLanguage;
        public final String targetLanguage;
        public final String text;
        public final MessageTransformer.TransformCallback callback;
        public final OkHttpClient client;
        public final Request request;

        public TranslateRequest(String sourceLanguage, String targetLanguage, String text, MessageTransformer.TransformCallback callback) {
            this.sourceLanguage = sourceLanguage;
            this.targetLanguage = targetLanguage;
            this.text = text;
            this.callback = callback;
            Translator translator = instance;
            this.client = translator != null ? translator.client : new OkHttpClient();
            String query;
            try {
                query = URLEncoder.encode(text == null ? "" : text, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                query = text;
            }
            this.request = new Request.Builder()
                    .addHeader("User-Agent", USER_AGENT)
                    .url(System.getProperty("flame.translate.host", TRANSLATE_HOST) + TRANSLATE_PATH + "&sl=" + sourceLanguage + "&tl=" + targetLanguage + "&q=" + query)
                    .get()
                    .build();
        }
    }
}
