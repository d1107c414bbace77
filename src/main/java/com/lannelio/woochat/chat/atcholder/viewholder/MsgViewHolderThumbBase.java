package com.lannelio.woochat.chat.atcholder.viewholder;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.lannelio.woochat.R;
import com.lannelio.woochat.chat.views.MsgThumbImageView;

import java.io.File;

/**
 * Picture and video bubbles: shows a thumbnail of the attachment's local file. A received file
 * that is not local yet is downloaded first; the list redraws the row when its status changes.
 */
public abstract class MsgViewHolderThumbBase extends MsgViewHolderBase {

    protected MsgThumbImageView thumbnail;

    protected View progressCover;

    /**
     * Local image to show for the file at path, or null when there is none to make.
     */
    public abstract String thumbFromSourceFile(String path);

    /**
     * Longest side of a thumbnail: half the screen width.
     */
    public static int getImageMaxEdge() {
        return (int) (0.5f * Resources.getSystem().getDisplayMetrics().widthPixels);
    }

    @Override
    public void inflateContentView() {
        thumbnail = findViewById(R.id.msg_item_thumb);
        progressCover = findViewById(R.id.message_item_thumb_progress_cover);
    }

    @Override
    public void bindContentView() {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String path = attachment.getPath();
        // A video keeps the thumbnail it made earlier next to its file.
        String savedThumb = attachment instanceof VideoAttachment
                ? ((VideoAttachment) attachment).getThumbPathForSave() : null;
        String thumbPath = null;
        if (!TextUtils.isEmpty(savedThumb) && new File(savedThumb).exists()) {
            thumbPath = savedThumb;
        } else if (!TextUtils.isEmpty(path)) {
            thumbPath = thumbFromSourceFile(path);
        }
        // An empty path shows the placeholder.
        thumbnail.loadImage(thumbPath, attachment.getExtension(), getImageMaxEdge(), getImageMaxEdge(), 0);
        AttachStatusEnum attachStatus = message.getAttachStatus();
        // Only a file never fetched is downloaded; a failed one waits for a retry elsewhere.
        if (TextUtils.isEmpty(path) && attachStatus == AttachStatusEnum.def) {
            NIMClient.getService(MsgService.class).downloadAttachment(message, true);
        }
        if (progressCover != null) {
            boolean busy = message.getStatus() == MsgStatusEnum.sending
                    || attachStatus == AttachStatusEnum.transferring;
            progressCover.setVisibility(busy ? View.VISIBLE : View.GONE);
        }
    }
}
