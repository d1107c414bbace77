package com.lannelio.woochat.chat.activitys

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.MediaController
import android.widget.VideoView
import com.lannelio.woochat.R
import com.lannelio.wooui.activity.BaseWooActivity
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment
import com.netease.nimlib.sdk.msg.model.IMMessage
import java.io.File

/**
 * Plays the video of a chat message (extra "msg_video"): the local file when it has been
 * downloaded, otherwise the attachment's url.
 */
class VideoMsgActivity : BaseWooActivity() {
    var videoView: VideoView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val message = intent.getSerializableExtra("msg_video") as IMMessage?
        val attachment = message?.attachment as VideoAttachment?
        if (attachment == null) {
            finish()
            return
        }
        setContentView(R.layout.activity_video_msg)
        val path = attachment.path
        val uri = if (!TextUtils.isEmpty(path) && File(path).exists()) {
            Uri.fromFile(File(path))
        } else if (!TextUtils.isEmpty(attachment.url)) {
            Uri.parse(attachment.url)
        } else {
            finish()
            return
        }
        val view = findViewById<VideoView>(R.id.video_msg_view)
        videoView = view
        val controller = MediaController(this)
        controller.setAnchorView(view)
        view.setMediaController(controller)
        view.setVideoURI(uri)
        view.start()
    }

    override fun onPause() {
        super.onPause()
        videoView?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoView?.stopPlayback()
    }
}
