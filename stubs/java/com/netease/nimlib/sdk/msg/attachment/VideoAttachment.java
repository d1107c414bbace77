/* Stand-in for the IM SDK's VideoAttachment (not served here): a video carried by a message. */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class VideoAttachment extends FileAttachment {
    private long duration;
    private int width;
    private int height;

    public VideoAttachment() {
    }

    public VideoAttachment(File file, String displayName, long duration, int width, int height) {
        super(file, displayName);
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Where this device keeps the video's thumbnail: next to the saved video, with a .jpg name. */
    public String getThumbPathForSave() {
        return getPathForSave() + ".jpg";
    }

    @Override
    protected String storeDirName() {
        return "video";
    }

    @Override
    protected FileAttachment newInstance() {
        return new VideoAttachment();
    }

    @Override
    protected void copyExtraTo(FileAttachment copy) {
        ((VideoAttachment) copy).duration = duration;
        ((VideoAttachment) copy).width = width;
        ((VideoAttachment) copy).height = height;
    }

    @Override
    protected void putExtra(JSONObject json) throws JSONException {
        json.put("dur", duration);
        json.put("w", width);
        json.put("h", height);
    }
}
