/*
 * Video message row built on the thumbnail base class. getContentView inflates the layout and
 * checks that the thumbnail view exists. A click opens VideoMsgActivity with the message.
 * thumbFromSourceFile writes a JPEG thumbnail from the local video file to the attachment's save
 * path when no file exists there yet.
 */
package com.lannelio.woochat.chat.atcholder.viewholder

import util.FragmentTransactionHelper
import android.content.Intent
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment
import com.lannelio.woochat.chat.activitys.VideoMsgActivity
import com.lannelio.woochat.chat.views.MsgThumbImageView
import com.lannelio.woochat.R
import java.io.BufferedOutputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class MsgViewHolderVideo : MsgViewHolderThumbBase() {
    override fun getContentView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.woo_im_msg_item_video, null, false)
        val msgItemThumb = R.id.msg_item_thumb
        // Fails at inflation with the resource name when the layout has no msg_item_thumb view.
        if (ViewBindings.findChildViewById(view, msgItemThumb) as MsgThumbImageView? == null) {
            val resourceName = view.resources.getResourceName(msgItemThumb)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The layout root must be a FrameLayout, or this cast throws ClassCastException.
        return view as FrameLayout
    }

    override fun onItemClick() {
        val intent = Intent(context, VideoMsgActivity::class.java)
        intent.putExtra("msg_video", message)
        context.startActivity(intent)
    }

    /**
     * Returns null when a thumbnail file already exists, when no frame can be extracted, or when
     * the file can't be opened for writing. Otherwise it returns thumbPath. If thumbPath is empty,
     * nothing is written and that empty value is returned.
     */
    override fun thumbFromSourceFile(path: String): String? {
        var thumbPath = (message.attachment as VideoAttachment).thumbPathForSave
        if (!TextUtils.isEmpty(thumbPath) && FragmentTransactionHelper.fileExists(thumbPath)) {
            // an already existing thumbnail is not generated again
            return null
        } else {
            val bitmap = ThumbnailUtils.createVideoThumbnail(
                path,
                MediaStore.Images.Thumbnails.MINI_KIND
            )
            if (bitmap != null) {
                if (!TextUtils.isEmpty(thumbPath)) {
                    var os: OutputStream? = null
                    try {
                        os = BufferedOutputStream(FileOutputStream(thumbPath))
                        // Writes a JPEG at quality 80 through a buffered stream, which is closed
                        // in finally.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os)
                    } catch (e: FileNotFoundException) {
                        return null
                    } finally {
                        try {
                            os?.close()
                        } catch (e: IOException) {
                        }
                        // Runs whether or not writing succeeded, freeing the bitmap's pixels; the
                        // bitmap must not be used afterwards.
                        bitmap.recycle()
                    }
                }
                return thumbPath
            }
        }
        return null
    }
}
