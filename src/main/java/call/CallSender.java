package call;

/**
 * Sending a call request.
 */
public final class CallSender {

    private CallSender() {
    }

    /** Result of sending a call request. */
    public interface SendCallback {
        void onSendSucceeded(CallData data);

        void onSendFailed();
    }
}
