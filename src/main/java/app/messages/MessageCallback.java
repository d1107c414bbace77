package app.messages;

/** Receives one text message relayed from a call or match signal. */
public interface MessageCallback {

    void onMessage(String message);
}
