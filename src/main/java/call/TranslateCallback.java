/*
 * Handles the OkHttp response to a Translator request and reports to that Translator's listener,
 * whose presence is checked before each call. A successful body is read as a JSON array, and the
 * first string of each inner array is joined into the translation. When a first pass returns the
 * original text unchanged and the body holds the quoted string "hi", the text is sent to the app's
 * translate endpoint instead. The text returned from there is then fed into a new Translator,
 * whose translated flag blocks another such retry.
 */
package call;

import android.text.TextUtils;

import com.lannelio.woodata.entities.request.TranslateRequest;
import com.lannelio.woodata.entities.response.TranslateResponse;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;

import app.http.ApiClient;
import app.http.RequestHelper;

public final class TranslateCallback implements Callback {
    public final Translator task;

    public TranslateCallback(Translator translator) {
        this.task = translator;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException e) {
        Translator translator = this.task;
        Translator.TranslateListener translateListener = translator.listener;
        if (translateListener != null) {
            // A network failure reports "failed:" plus the exception message, or
            // "failed:exception" when the message is empty.
            translateListener.onFail(translator.message, "failed:" + (TextUtils.isEmpty(e.getMessage()) ? "exception" : e.getMessage()));
        }
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        // Only 2xx responses are parsed. Any other status falls through to the closing failure
        // report with the HTTP code.
        if (response.isSuccessful()) {
            try {
                InputStream inputStream = response.body().byteStream();
                Translator translator = this.task;
                translator.getClass();
                String originalText = translator.text;
                String body = null;
                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        } else {
                            byteArrayOutputStream.write(buffer, 0, read);
                        }
                    }
                    byteArrayOutputStream.close();
                    inputStream.close();
                    byte[] bytes = byteArrayOutputStream.toByteArray();
                    // The bytes are decoded with the platform default charset.
                    body = new String(bytes);
                } catch (Exception e) {
                    // If reading fails, body stays null, so the JSON parse below throws and the
                    // listener gets onFail.
                    response.close();
                }
                try {
                    // The search runs on the lowercased whole body, so the quoted "hi" can appear
                    // anywhere in the response.
                    boolean containsHi = !TextUtils.isEmpty(body) && body.toLowerCase().contains("\"hi\"");
                    StringBuilder translatedBuilder = new StringBuilder();
                    // Example: a body of [[["Hola","Hello"],[" mundo"," world"]]] yields "Hola"
                    // and " mundo", which join to "Hola mundo".
                    JSONArray sentences = new JSONArray(body).getJSONArray(0);
                    for (int index = 0; index < sentences.length(); index++) {
                        translatedBuilder.append(sentences.getJSONArray(index).getString(0));
                    }
                    String translatedText = translatedBuilder.toString();
                    // The retry runs only when all five conditions hold: this is the first pass,
                    // the body holds the quoted "hi", neither text is empty, and the trimmed
                    // result equals the trimmed original. Any other case delivers translatedText
                    // at once. For example, "ok" coming back as "ok" with a quoted "hi" in the
                    // body is retried.
                    if (this.task.translated || !containsHi || TextUtils.isEmpty(originalText) || TextUtils.isEmpty(translatedBuilder) || !TextUtils.equals(translatedText.trim(), originalText.trim())) {
                        Translator current = this.task;
                        Translator.TranslateListener translateListener = current.listener;
                        if (translateListener != null) {
                            translateListener.onSuc(current.message, translatedText);
                            return;
                        }
                        return;
                    }
                    // Text came back unchanged with a "hi" marker: translate it again through the app's own endpoint.
                    ApiClient apiClient = ApiClient.InstanceHolder.instance;
                    // The retry sends the original text, not the parsed result.
                    TranslateRequest translateRequest = new TranslateRequest(originalText);
                    HttpResponeListenerImpl listener = new HttpResponeListenerImpl() {
                        @Override // com.lannelio.woodata.http.callback.HttpResponeListener
                        public final void onFailure(String url, int code, Throwable throwable) {
                            Translator current = TranslateCallback.this.task;
                            Translator.TranslateListener currentListener = current.listener;
                            if (currentListener != null) {
                                currentListener.onFail(current.message, "getTranslateHi2Hi code:" + code);
                            }
                        }

                        @Override // com.lannelio.woodata.http.callback.HttpResponeListener
                        public final void onSuccess(String url, Object result) {
                            TranslateResponse translateResponse = (TranslateResponse) result;
                            TranslateCallback translateCallback = TranslateCallback.this;
                            Translator current = translateCallback.task;
                            // Creating the Translator starts its request, and with translated set
                            // to true its result always goes to onSuc once the body parses.
                            new Translator(current.message, translateResponse.translatedText, true, current.listener);
                        }
                    };
                    apiClient.http.getClass();
                    RequestHelper.request("/d39Fn7WKfTmRyS_c2GLEPA==/ebLCBdC-Dsu2xO9m43o2rg==", translateRequest, TranslateResponse.class, listener);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Translator.TranslateListener failListener = translator.listener;
                    if (failListener != null) {
                        // Parse errors and missing array elements both end here, reported with the
                        // exception message.
                        failListener.onFail(translator.message, "failed:" + (TextUtils.isEmpty(e.getMessage()) ? "exception" : e.getMessage()));
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // The response is closed before the listener hears "failed:" plus the status code.
        response.close();
        Translator translator = this.task;
        Translator.TranslateListener translateListener = translator.listener;
        if (translateListener != null) {
            translateListener.onFail(translator.message, "failed:" + response.code());
        }
    }
}
