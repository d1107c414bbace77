package httpparams;

import com.lannelio.woodata.local.KeyValueData;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The API hosts and the one OkHttpClient the requests go through.
 * Request paths are relative; addDomain puts a host in front of them. The system property
 * flame.api.host (e.g. "http://127.0.0.1:8080"), when set, takes the place of both API hosts for
 * every request sent through {@link #client}, so a local stand-in server can answer. Every API
 * request carries the stored login token, when there is one, in the "token" header.
 */
public final class UrlHelper {
    public static final String HOST_PROPERTY = "flame.api.host";
    public static final String DOMAIN = "https://api.service.example";
    public static final String TEST_DOMAIN = "https://test-api.service.example";

    /**
     * True once a request has been sent to the host named by flame.api.host.
     */
    public static volatile boolean flag;

    public static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> chain.proceed(redirect(chain.request())))
            .build();

    private UrlHelper() {
    }

    /**
     * Returns url unchanged when it already names a host, else domain + url.
     */
    public static String addDomain(String url, String domain) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return domain + url;
    }

    static Request redirect(Request request) throws IOException {
        String url = request.url().toString();
        String path;
        if (url.startsWith(DOMAIN + "/")) {
            path = url.substring(DOMAIN.length());
        } else if (url.startsWith(TEST_DOMAIN + "/")) {
            path = url.substring(TEST_DOMAIN.length());
        } else {
            return request;
        }
        Request.Builder builder = request.newBuilder();
        String token = KeyValueData.getInstance().getLoginToken();
        if (token != null && !token.isEmpty()) {
            builder.header("token", token);
        }
        String host = System.getProperty(HOST_PROPERTY);
        if (host != null && !host.isEmpty()) {
            flag = true;
            builder.url(host + path);
        }
        return builder.build();
    }
}
