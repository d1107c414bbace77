package app.support;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Writes a downloaded file into savePath, named after the last segment of its url, and reports to
 * the download callback on OkHttp's thread: progress in percent while the body arrives (when its
 * length is known), then the file's path, or a failure for a network error, a non-2xx answer or a
 * write error.
 */
public final class DownloadResponseCallback implements Callback {

    public final DownloadManager2 manager;
    public final DownloadManager2.DownloadCallback callback;
    public final String savePath;
    public final String url;

    public DownloadResponseCallback(DownloadManager2 manager, DownloadManager2.DownloadCallback callback, String savePath, String url) {
        this.manager = manager;
        this.callback = callback;
        this.savePath = savePath;
        this.url = url;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onFailed();
    }

    @Override
    public void onResponse(Call call, Response response) {
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful() || body == null) {
                callback.onFailed();
                return;
            }
            File file = new File(DownloadManager2.createDirectory(savePath), fileName());
            long total = body.contentLength();
            long written = 0;
            int lastProgress = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    written += read;
                    if (total > 0) {
                        int progress = (int) (written * 100 / total);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            callback.onProgress(progress);
                        }
                    }
                }
            }
            callback.onSuccess(file.getAbsolutePath());
        } catch (IOException e) {
            callback.onFailed();
        }
    }

    private String fileName() {
        String name = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? String.valueOf(url.hashCode()) : name;
    }
}
