package com.lannelio.woochat.custom

import app.chat.PreviewVideoManager
import app.support.CallSignaling
import com.lannelio.woochat.agora.activities.UserListLoadCallback
import com.lannelio.woochat.chat.atcholder.CustomPreviewNERTCMsgAttachment
import android.content.Intent
import java.io.File

/**
 * Waits for the cover video of an incoming call that is still downloading, then loads the caller
 * and starts the call: with the cached file, or streaming from the url when the download failed.
 */
class VideoCacheCallback(
    @JvmField val attachment: CustomPreviewNERTCMsgAttachment,
    /** Key this callback is registered under. */
    @JvmField val tag: Any,
    @JvmField val fromAccountId: String,
    @JvmField val file: File,
    @JvmField val intent: Intent,
    @JvmField val payload: CallPayload
) : PreviewVideoManager.DownloadCallback {

    override fun onSuccess() {
        PreviewVideoManager.InstanceHolder.instance.removeCallback(tag, attachment.videoID)
        launch(file.absolutePath)
    }

    override fun onFailed() {
        PreviewVideoManager.InstanceHolder.instance.removeCallback(tag, attachment.videoID)
        launch(attachment.videoUrl)
    }

    private fun launch(video: String) {
        val accounts = ArrayList<String>()
        accounts.add(fromAccountId)
        CallSignaling.MessageApi.instance.fetchUsers(
            Any(), accounts,
            UserListLoadCallback(intent, video, attachment.duration, payload)
        )
    }
}
