package app.support;

/**
 * Sending a gift to a user.
 */
public final class GiftSender {

    private GiftSender() {
    }

    /**
     * Result of sending a gift: the server's answer, or its error code (9: not enough diamonds).
     * It is what RequestManager.sendGift reports to.
     */
    public interface SendCallback extends RequestManager.GiftListener {
    }
}
