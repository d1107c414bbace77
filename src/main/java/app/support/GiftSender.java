package app.support;

import com.lannelio.woodata.entities.response.SendGiftRe;

/**
 * Sending a gift to a user.
 */
public final class GiftSender {

    private GiftSender() {
    }

    /** Result of sending a gift: the server's answer, or its error code (9: not enough diamonds). */
    public interface SendCallback {
        void onSendSuccess(SendGiftRe sendGiftRe);

        void onSendFail(int code, Throwable error);
    }
}
