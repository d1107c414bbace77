package apiparams;

import httpparams.JsonRequestParam;
import httpparams.Method;

/**
 * JSON fields sent with POST.
 */
public class PostJsonParam extends JsonRequestParam {
    public PostJsonParam(String url) {
        super(url, Method.POST);
    }
}
