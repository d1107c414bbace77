package httpparams;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A request ready to send: toObservable executes it with OkHttp on the io scheduler and gives the
 * parsed result. Timeouts are milliseconds; 0 keeps the client's own.
 */
public abstract class BaseRequest<P extends RequestParam> {
    public final P param;
    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;

    protected BaseRequest(P param) {
        this.param = param;
    }

    protected RequestBody body() {
        return param.buildRequestBody();
    }

    public Observable<Object> toObservable(ResponseParser<?> parser) {
        return Observable.fromCallable(() -> {
            try (Response response = client().newCall(param.buildRequest(body())).execute()) {
                return (Object) parser.onParse(response);
            }
        }).subscribeOn(Schedulers.io());
    }

    private OkHttpClient client() {
        if (connectTimeout == 0 && readTimeout == 0 && writeTimeout == 0) {
            return UrlHelper.client;
        }
        OkHttpClient.Builder builder = UrlHelper.client.newBuilder();
        if (connectTimeout > 0) {
            builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        }
        if (readTimeout > 0) {
            builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        }
        if (writeTimeout > 0) {
            builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        }
        return builder.build();
    }
}
