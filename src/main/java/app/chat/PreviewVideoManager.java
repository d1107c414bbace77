package app.chat;

import android.os.Handler;
import android.os.Looper;

import app.support.DownloadManager2;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import util.AppLog;

import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads preview videos announced by IM command notifications and tells registered callbacks
 * when each one finishes.
 */
public final class PreviewVideoManager {
    public final CommandNotificationObserver commandObserver = new CommandNotificationObserver(this);
    /**
     * Maps videoId to a flag. FALSE means a download is in flight, TRUE means it completed, and no
     * entry means it is idle or failed.
     */
    public final HashMap downloadStatus = new HashMap<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps videoId to a map of owner to callback, so each owner has at most one callback per
     * video.
     */
    public final HashMap pendingCallbacks = new HashMap<>();

    public final class CommandNotificationObserver implements Observer<CustomNotification> {
        public final PreviewVideoManager manager;

        public CommandNotificationObserver(PreviewVideoManager manager) {
            this.manager = manager;
        }

        /**
         * Malformed JSON or missing fields are silently dropped.
         */
        @Override
        public void onEvent(CustomNotification customNotification) {
            PreviewVideoManager previewVideoManager = this.manager;
            String content = customNotification.getContent();
            try {
                JSONObject json = new JSONObject(content);
                int id = json.getInt("id");
                JSONObject data = json.getJSONObject("data");
                // command 1002 carries a preview video to download
                if (id == 1002) {
                    AppLog.debug("PreviewVideoMsg", "showCommandMessage=");
                    String videoUrl = data.getString("videoUrl");
                    String videoId = data.getString("videoID");
                    previewVideoManager.downloadFile(videoUrl, videoId);
                }
            } catch (Exception ignored) {
            }
        }
    }

    public interface DownloadCallback {
        void onFailed();

        void onSuccess();
    }

    public static final class InstanceHolder {
        public static final PreviewVideoManager instance = new PreviewVideoManager();
    }

    /**
     * Clearing the status lets a later downloadFile call retry this id.
     */
    public static void notifyDownloadFailed(PreviewVideoManager previewVideoManager, String videoId) {
        AppLog.debug("PreviewVideoMsg", "notifyDownloadFail=" + videoId);
        previewVideoManager.downloadStatus.remove(videoId);
        Map map = (Map) previewVideoManager.pendingCallbacks.get(videoId);
        if (map != null) {
            // Callbacks run on the main thread and stay registered afterwards.
            previewVideoManager.mainHandler.post(new FailureNotifier(map));
        }
    }

    public static void notifyDownloadSucceeded(PreviewVideoManager previewVideoManager, String videoId) {
        AppLog.debug("PreviewVideoMsg", "notifyDownloadSuc=" + videoId);
        // Marks the id as completed. If its file later disappears, downloadFile starts a fresh
        // download.
        previewVideoManager.downloadStatus.put(videoId, Boolean.TRUE);
        Map map = (Map) previewVideoManager.pendingCallbacks.get(videoId);
        if (map != null) {
            previewVideoManager.mainHandler.post(new SuccessNotifier(map));
        }
    }

    /**
     * Registering again with the same owner replaces that owner's earlier callback.
     */
    public final void addCallback(String videoId, Object owner, DownloadCallback callback) {
        HashMap hashMap = this.pendingCallbacks;
        Map callbacks = (Map) hashMap.get(videoId);
        if (callbacks == null) {
            callbacks = new HashMap();
            hashMap.put(videoId, callbacks);
        }
        callbacks.put(owner, callback);
    }

    public final void downloadFile(String url, final String videoId) {
        AppLog.debug("PreviewVideoMsg", "downloadFile=1=" + url + "@" + videoId);
        // The id becomes a file name, so anything that is not a bare name is rejected before
        // touching the filesystem.
        if (!isPlainFileName(videoId)) {
            AppLog.debug("PreviewVideoMsg", "downloadFile=invalidId");
            PreviewVideoManager.notifyDownloadFailed(this, videoId);
            return;
        }
        // A finished file already exists, so nothing is downloaded and no callbacks are fired.
        if (new File(DownloadManager2.getInstance().fileName, videoId).exists()) {
            AppLog.debug("PreviewVideoMsg", "downloadFile=2");
            return;
        }
        HashMap hashMap = this.downloadStatus;
        // The id completed before but the file is missing, so its stale entry is dropped and the
        // video is downloaded again.
        if (hashMap.containsKey(videoId) && ((Boolean) hashMap.get(videoId)).booleanValue()) {
            hashMap.remove(videoId);
        } else {
            // A download for this id is already running, so a duplicate is not started.
            if (hashMap.containsKey(videoId) && !((Boolean) hashMap.get(videoId)).booleanValue()) {
                AppLog.debug("PreviewVideoMsg", "downloadFile=22");
                return;
            }
        }
        AppLog.debug("PreviewVideoMsg", "downloadFile=3");
        // Marks the id as in flight before the asynchronous download starts.
        hashMap.put(videoId, Boolean.FALSE);
        // The data goes to the temp path first and is copied under the videoId only when complete.
        DownloadManager2.getInstance().download(url, DownloadManager2.getInstance().tempPath, new DownloadManager2.DownloadCallback() {
            @Override
            public final void onFailed() {
                AppLog.debug("PreviewVideoMsg", "downloadFile=onDownloadFailed");
                PreviewVideoManager.notifyDownloadFailed(PreviewVideoManager.this, videoId);
            }

            @Override
            public final void onSuccess(String path) {
                AppLog.debug("PreviewVideoMsg", "downloadFile=onDownloadSuccess");
                File file = new File(path);
                PreviewVideoManager previewVideoManager = PreviewVideoManager.this;
                if (file.exists()) {
                    String absolutePath;
                    try {
                        File target = new File(DownloadManager2.createDirectory(DownloadManager2.getInstance().fileName), videoId);
                        // Another download already produced the file, so this counts as success
                        // without copying.
                        if (target.exists()) {
                            PreviewVideoManager.notifyDownloadSucceeded(previewVideoManager, videoId);
                            return;
                        }
                        absolutePath = target.getAbsolutePath();
                    } catch (IOException e) {
                        e.printStackTrace();
                        PreviewVideoManager.notifyDownloadFailed(previewVideoManager, videoId);
                        return;
                    }
                    boolean copied = false;
                    InputStream fileInputStream = null;
                    OutputStream fileOutputStream = null;
                    try {
                        fileInputStream = new FileInputStream(path);
                        fileOutputStream = new FileOutputStream(absolutePath);
                        // Copies in 1024-byte chunks. A read of 0 or less ends the loop.
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = fileInputStream.read(buffer);
                            if (read <= 0) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                        fileInputStream.close();
                        fileOutputStream.close();
                        copied = true;
                    } catch (Exception ignored) {
                    } finally {
                        closeQuietly(fileInputStream);
                        closeQuietly(fileOutputStream);
                    }
                    // The temp file is deleted only after a full copy. A failed copy reports
                    // failure.
                    if (copied) {
                        file.delete();
                        PreviewVideoManager.notifyDownloadSucceeded(previewVideoManager, videoId);
                        return;
                    }
                    new File(absolutePath).delete();
                    PreviewVideoManager.notifyDownloadFailed(previewVideoManager, videoId);
                } else {
                    PreviewVideoManager.notifyDownloadFailed(previewVideoManager, videoId);
                }
            }

            @Override
            public final void onProgress(int progress) {
                AppLog.debug("PreviewVideoMsg", "downloadFile=onDownloading=" + progress);
            }
        });
    }

    /**
     * Accepts only a non-empty name with no directory part, rejecting "." and "..". For example,
     * "abc.mp4" passes and "a/b.mp4" fails.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty() && !".".equals(name) && !"..".equals(name)
                && new File(name).getName().equals(name);
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * True only while a download is in flight (status FALSE). Completed and unknown ids return
     * false.
     */
    public final boolean isDownloading(String videoId) {
        HashMap hashMap = this.downloadStatus;
        if (!hashMap.containsKey(videoId) || ((Boolean) hashMap.get(videoId)).booleanValue()) {
            return false;
        }
        return true;
    }

    public final void removeCallback(Object owner, String videoId) {
        Map map = (Map) this.pendingCallbacks.get(videoId);
        if (map != null) {
            map.remove(owner);
        }
    }
}
