package httpparams;

/**
 * HTTP methods a request param can be sent with.
 */
public enum Method {
    GET,
    POST
}
