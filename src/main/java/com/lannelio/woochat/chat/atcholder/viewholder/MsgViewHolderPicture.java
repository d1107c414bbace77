/*
 * Renders an image message using the thumbnail handling of MsgViewHolderThumbBase, and opens the
 * picture full-screen in a single-item viewer when tapped.
 */
package com.lannelio.woochat.chat.atcholder.viewholder;

import android.view.LayoutInflater;
import android.view.View;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.lannelio.wooui.ui.ScanImageActivity;

import databinding.ItemPictureBinding;

import java.util.ArrayList;

public class MsgViewHolderPicture extends MsgViewHolderThumbBase {

    @Override
    public View getContentView() {
        ItemPictureBinding binding = ItemPictureBinding.inflate(LayoutInflater.from(context));
        return binding.root;
    }

    @Override
    public String thumbFromSourceFile(String path) {
        // The source file itself is used as the thumbnail, with no separate scaled copy.
        return path;
    }

    @Override
    public void onItemClick() {
        ArrayList<String> pics = new ArrayList<>();
        String path = ((ImageAttachment)message.getAttachment()).getPath();
        // Prefers the local file path and falls back to the remote URL when no local path is set.
        if (path==null) {
            path = ((ImageAttachment)message.getAttachment()).getUrl();
        }
        pics.add(path);
        ScanImageActivity.start(context,pics,0);
    }

}
