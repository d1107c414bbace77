package httpparams;

/**
 * Sends its param's fields as a JSON body.
 */
public class JsonRequest extends BaseRequest<JsonRequestParam> {
    public JsonRequest(JsonRequestParam param) {
        super(param);
    }
}
