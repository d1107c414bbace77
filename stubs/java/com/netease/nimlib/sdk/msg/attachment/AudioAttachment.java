/* Stand-in for the IM SDK's AudioAttachment (not served here): a voice recording carried by a message. */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class AudioAttachment extends FileAttachment {
    private long duration;

    public AudioAttachment() {
    }

    public AudioAttachment(File file, long duration) {
        super(file, null);
        this.duration = duration;
    }

    /** Length in milliseconds. */
    public long getDuration() {
        return duration;
    }

    @Override
    protected String storeDirName() {
        return "audio";
    }

    @Override
    protected FileAttachment newInstance() {
        return new AudioAttachment();
    }

    @Override
    protected void copyExtraTo(FileAttachment copy) {
        ((AudioAttachment) copy).duration = duration;
    }

    @Override
    protected void putExtra(JSONObject json) throws JSONException {
        json.put("dur", duration);
    }
}
