package httpparams;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Form fields and file parts. With multiType set (e.g. MultipartBody.FORM) or any file added the
 * body is multipart, otherwise url-encoded.
 */
public class FormRequestParam extends RequestParam {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    public final Map<String, Object> fields = new LinkedHashMap<>();
    public final List<Map.Entry<String, File>> files = new ArrayList<>();
    public MediaType multiType;

    public FormRequestParam(String url, Method method) {
        super(url, method);
    }

    public FormRequestParam addAll(Map<?, ?> map) {
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            fields.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        return this;
    }

    public FormRequestParam addFile(String key, File file) {
        files.add(new java.util.AbstractMap.SimpleEntry<>(key, file));
        return this;
    }

    @Override
    public RequestBody buildRequestBody() {
        if (multiType == null && files.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, Object> field : fields.entrySet()) {
                builder.add(field.getKey(), String.valueOf(field.getValue()));
            }
            return builder.build();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(multiType != null ? multiType : MultipartBody.FORM);
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            builder.addFormDataPart(field.getKey(), String.valueOf(field.getValue()));
        }
        for (Map.Entry<String, File> file : files) {
            builder.addFormDataPart(file.getKey(), file.getValue().getName(),
                    RequestBody.create(OCTET_STREAM, file.getValue()));
        }
        return builder.build();
    }
}
