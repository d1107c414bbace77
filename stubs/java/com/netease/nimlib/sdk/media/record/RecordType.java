/* Stand-in for the IM SDK's RecordType (not served here): the audio format a recording is made in. */
package com.netease.nimlib.sdk.media.record;

public enum RecordType {
    AMR(".amr"),
    AAC(".aac");

    private final String fileSuffix;

    RecordType(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }
}
