package app.billing;

import com.android.billingclient.api.PurchasesUpdatedListener;

import app.chat.SvgPathParser;

/**
 * Connection state of a billing client: the client it belongs to and the listener purchase
 * updates are passed to (none when the client was made without one).
 */
public final class ConnectionHandler {
    public final SvgPathParser client;
    public final PurchasesUpdatedListener listener;

    public ConnectionHandler(SvgPathParser client) {
        this(client, null);
    }

    public ConnectionHandler(SvgPathParser client, PurchasesUpdatedListener listener) {
        this.client = client;
        this.listener = listener;
    }
}
