/*
 * Photo entry of the input panel: it opens the picker with multi-select on and sends the returned
 * file to the current session as an image message.
 */
package com.lannelio.woochat.chat.atcholder;

import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;

import app.res2.DrawableRes;
import app.res2.StringRes;

/**
 * 相册浏览
 */
public class ImageAction extends PickImageAction {

    @Override
    public void onPicked(File file) {
        // The file name is also passed as the display name; account and session type come from the
        // base action.
        sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
    }
    public ImageAction() {
        super(DrawableRes.icon_chat_menu_picture, StringRes.input_panel_photo, true);
    }
}
