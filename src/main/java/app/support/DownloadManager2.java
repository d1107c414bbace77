/*
 * Downloads a URL asynchronously with a shared OkHttpClient once both storage permissions are
 * granted. The response, save path and caller callback go to DownloadResponseCallback. The context
 * field is read by the permission check, so it must be assigned before download is called. Helpers
 * resolve a cache folder and create directories.
 */
package app.support;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import utils.ActivityUtils;

public final class DownloadManager2 {
    public static DownloadManager2 instance;
    public final OkHttpClient httpClient = new OkHttpClient();

    public Context context;
    public String savePath;
    public String tempPath;
    public String fileName;

    public HashMap<String, DownloadTask> tasks = new HashMap<>();

    /**
     * Uses <external root>/Android/data/<package>/cache/ when external storage is mounted, and the
     * app's internal cache dir otherwise. The folder is created when absent, but the mkdirs result
     * is not checked.
     */
    public static File getCacheFolder(Context context) {
        String ausCacheFolder;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
            ausCacheFolder = new File(Environment.getExternalStorageDirectory().getPath() + cacheDir).getPath();
        } else {
            ausCacheFolder = context.getCacheDir().getPath();
        }

        File file = new File(ausCacheFolder);
        if (!file.exists())
            file.mkdirs();
        return file;
    }

    /**
     * Creates the shared instance on first call and returns that same instance afterward.
     */
    public static DownloadManager2 getInstance() {
        if (instance == null) instance = new DownloadManager2();
        return instance;
    }

    /**
     * When mkdirs returns false, it falls back to createNewFile on the same path. Either way the
     * absolute path is logged and returned.
     */
    public static String createDirectory(String path) throws IOException {
        File file = new File(path);
        if (!file.mkdirs()) {
            file.createNewFile();
        }
        String location = file.getAbsolutePath();
        Log.w("DowwloadManager", "下载目录：" + location);
        return location;
    }

    @SuppressLint("WrongConstant")
    public final void download(String url, String savePath, DownloadCallback callback) {
        // 0 is PackageManager.PERMISSION_GRANTED, and both read and write must be granted.
        // Otherwise it only logs, and the callback is never invoked.
        if (ActivityUtils.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0
                && ActivityUtils.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == 0) {
            Request request = new Request.Builder().url(url).build();
            final Call call = httpClient.newCall(request);
            // enqueue returns at once; OkHttp delivers the response to DownloadResponseCallback on
            // its own background thread.
            call.enqueue(new DownloadResponseCallback(this, callback, savePath, url));
        } else {
            Log.e("Download", "no Permission");
        }
    }

    public interface DownloadCallback {
        void onFailed();

        void onProgress(int progress);

        void onSuccess(String data);
    }

    public final class DownloadTask {
    }
}
