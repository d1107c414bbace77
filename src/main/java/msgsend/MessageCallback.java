package msgsend;

import android.util.Log;

import com.netease.nimlib.sdk.RequestCallback;

/**
 * Result of sending a chat message again. The row itself follows the message status through the
 * message list's status observer, so the outcome is only logged here.
 */
public class MessageCallback implements RequestCallback<Void> {

    private static final String TAG = "MessageSend";

    public MessageCallback() {
    }

    @Override
    public void onSuccess(Void result) {
        Log.i(TAG, "message sent");
    }

    @Override
    public void onFailed(int code) {
        Log.w(TAG, "message send failed, code=" + code);
    }

    @Override
    public void onException(Throwable exception) {
        Log.w(TAG, "message send failed", exception);
    }
}
