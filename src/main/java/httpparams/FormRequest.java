package httpparams;

import java.io.File;
import java.io.IOException;

import app.upload.ProgressInfo;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Sends form fields and files. With progressConsumer set, upload progress (whole percents) is
 * passed to it on progressScheduler, or on the sending thread when that is null.
 */
public class FormRequest extends BaseRequest<FormRequestParam> {
    public Consumer<? super ProgressInfo> progressConsumer;
    public Scheduler progressScheduler;

    public FormRequest(FormRequestParam param) {
        super(param);
    }

    public FormRequest addFile(File file, String key) {
        param.addFile(key, file);
        return this;
    }

    @Override
    protected RequestBody body() {
        RequestBody body = super.body();
        if (progressConsumer == null) {
            return body;
        }
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written;
                    int lastProgress = -1;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        int progress = total > 0 ? (int) (written * 100 / total) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            report(new ProgressInfo(progress, written, total));
                        }
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        };
    }

    private void report(ProgressInfo info) {
        Runnable deliver = () -> {
            try {
                progressConsumer.accept(info);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        if (progressScheduler != null) {
            progressScheduler.scheduleDirect(deliver);
        } else {
            deliver.run();
        }
    }
}
