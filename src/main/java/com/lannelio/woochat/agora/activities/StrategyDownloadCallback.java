/*
 * Continues a strategy launch once user data is fetched. With at least one user, it downloads the
 * resource named by keyword to the download manager's savePath. It then launches
 * VideoStrategyActivity for the first user, passing the local file path on success or the original
 * keyword on failure.
 */
package com.lannelio.woochat.agora.activities;

import android.content.Intent;

import app.support.CallSignaling;
import app.support.DownloadManager2;
import util.AppLog;

import com.lannelio.woochat.custom.CustomLaunchCallback;
import com.lannelio.woodata.entities.UserBean;

import java.util.List;

public final class StrategyDownloadCallback implements CallSignaling.UserDataCallback {
    public final String keyword;
    public final Intent intent;
    public final int requestCode;
    /**
     * Declared as VideoStrategyActivity.LaunchCallback but assigned from a CustomLaunchCallback,
     * so that type must be assignable to it.
     */
    public final VideoStrategyActivity.LaunchCallback listener;
    public StrategyDownloadCallback(String keyword, Intent intent, int requestCode, CustomLaunchCallback listener) {
        this.keyword = keyword;
        this.intent = intent;
        this.requestCode = requestCode;
        this.listener = listener;
    }

    @Override
    public final void onUsersFetched(List<UserBean> users) {
        // Only the first user is used. A null or empty list, like a fetch failure, starts no
        // download and launches nothing.
        if (users != null && users.size() > 0) {
            UserBean user = users.get(0);
            DownloadManager2 downloadManager = DownloadManager2.getInstance();
            downloadManager.download(keyword, downloadManager.savePath, new DownloadManager2.DownloadCallback() {
                @Override
                public final void onSuccess(String filePath) {
                    VideoStrategyActivity.launch(user, intent, filePath, requestCode, listener);
                    AppLog.log("VideoStrategyActivity", "onDownloadSuccess:" + keyword);
                }

                @Override
                public final void onProgress(int progress) {
                    // Progress is only logged.
                    AppLog.log("VideoStrategyActivity", "onDownloading:" + progress);
                }

                @Override
                public final void onFailed() {
                    VideoStrategyActivity.launch(user, intent, keyword, requestCode, listener);
                    AppLog.log("VideoStrategyActivity", "onDownloadFailed:" + keyword);
                }
            });
        }
    }

    @Override
    public final void onFetchFailed() {

    }
}
