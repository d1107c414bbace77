package app.translate;

import org.json.JSONArray;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the translation service's answer and hands the translated text to the request's callback.
 * The answer is a JSON array whose first element lists the translated segments, e.g.
 * [[["Hola ","Hello "],["mundo","world"]]] gives "Hola mundo".
 */
public final class TranslateCallback implements Callback {

    public final Translator.TranslateRequest request;

    public TranslateCallback(Translator.TranslateRequest request) {
        this.request = request;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        request.callback.onTransformFailed("failed:" + (e.getMessage() == null ? "exception" : e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful() || body == null) {
                request.callback.onTransformFailed("failed:" + response.code());
                return;
            }
            JSONArray segments = new JSONArray(body.string()).getJSONArray(0);
            StringBuilder translated = new StringBuilder();
            for (int i = 0; i < segments.length(); i++) {
                translated.append(segments.getJSONArray(i).getString(0));
            }
            if (translated.length() == 0) {
                request.callback.onTransformFailed("failed:empty");
                return;
            }
            request.callback.onTransformDone(translated.toString());
        } catch (Exception e) {
            request.callback.onTransformFailed("failed:" + e);
        }
    }
}
