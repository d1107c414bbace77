package httpparams;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * What a request sends: url, method and a body made by the subclass.
 * A relative url goes to the production host (see UrlHelper).
 */
public abstract class RequestParam {
    private String url;
    public final Method method;

    protected RequestParam(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public abstract RequestBody buildRequestBody();

    public Request buildRequest(RequestBody body) {
        return new Request.Builder()
                .url(UrlHelper.addDomain(url, UrlHelper.DOMAIN))
                .method(method.name(), method == Method.GET ? null : body)
                .build();
    }
}
