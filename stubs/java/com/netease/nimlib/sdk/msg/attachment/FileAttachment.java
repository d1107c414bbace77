/* Stand-in for the IM SDK's FileAttachment (not served here): a file carried by a message; path is the local copy, url where the in-memory store keeps it. */
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.server.ImServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String url;
    protected String displayName;
    protected String extension;

    public FileAttachment() {
    }

    /** Takes the local file; size, name and extension are read from it. */
    public FileAttachment(File file, String displayName) {
        this.path = file.getAbsolutePath();
        this.size = file.length();
        this.displayName = displayName != null ? displayName : file.getName();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        this.extension = dot >= 0 ? name.substring(dot + 1) : "";
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Where a downloaded copy of the file is kept on this device. */
    public String getPathForSave() {
        return new File(ImServer.fileDir(storeDirName()), ImServer.urlKey(url != null ? url : path)
                + (extension == null || extension.isEmpty() ? "" : "." + extension)).getAbsolutePath();
    }

    public long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getExtension() {
        return extension;
    }

    protected String storeDirName() {
        return "file";
    }

    /** A copy as the receiver gets it: the url only, the local path is filled in by a download. */
    public FileAttachment copyForReceiver() {
        FileAttachment copy = newInstance();
        copy.size = size;
        copy.url = url;
        copy.displayName = displayName;
        copy.extension = extension;
        copyExtraTo(copy);
        return copy;
    }

    protected FileAttachment newInstance() {
        return new FileAttachment();
    }

    protected void copyExtraTo(FileAttachment copy) {
    }

    protected void putExtra(JSONObject json) throws JSONException {
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            json.put("size", size);
            json.put("url", url);
            json.put("name", displayName);
            json.put("ext", extension);
            if (!send) {
                json.put("path", path);
            }
            putExtra(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
