/* Stand-in for the IM SDK's ImageAttachment (not served here): a picture carried by a message. */
package com.netease.nimlib.sdk.msg.attachment;

import android.graphics.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class ImageAttachment extends FileAttachment {
    private int width;
    private int height;

    public ImageAttachment() {
    }

    public ImageAttachment(File file, String displayName) {
        super(file, displayName);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        width = Math.max(options.outWidth, 0);
        height = Math.max(options.outHeight, 0);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    protected String storeDirName() {
        return "image";
    }

    @Override
    protected FileAttachment newInstance() {
        return new ImageAttachment();
    }

    @Override
    protected void copyExtraTo(FileAttachment copy) {
        ((ImageAttachment) copy).width = width;
        ((ImageAttachment) copy).height = height;
    }

    @Override
    protected void putExtra(JSONObject json) throws JSONException {
        json.put("w", width);
        json.put("h", height);
    }
}
