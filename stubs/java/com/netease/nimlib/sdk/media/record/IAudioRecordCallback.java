/* Stand-in for the IM SDK's IAudioRecordCallback (not served here): events of an AudioRecorder. */
package com.netease.nimlib.sdk.media.record;

import java.io.File;

public interface IAudioRecordCallback {
    void onRecordReady();

    void onRecordStart(File audioFile, RecordType recordType);

    /** audioLength in milliseconds. */
    void onRecordSuccess(File audioFile, long audioLength, RecordType recordType);

    void onRecordFail();

    void onRecordCancel();

    /** maxTime in seconds; the recording waits for handleEndRecord. */
    void onRecordReachedMaxTime(int maxTime);
}
