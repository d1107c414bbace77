/*
 * Handles a token error by posting a new TokenErrorEvent on the shared EventBusHolder bus, leaving
 * any response to that event's subscribers.
 */
package app.session;

import com.lannelio.flame.app.WooApplication;
import com.lannelio.woodata.event.TokenErrorEvent;
import com.lannelio.woodata.http.callback.OnTokenErrorListener;

import java.io.Serializable;

import eventbus.EventBusHolder;

public final class TokenErrorHandler implements OnTokenErrorListener, Serializable {

    @Override
    public final void onTokenError() {
        WooApplication app = WooApplication.instance;
        EventBusHolder.getInstance().post(new TokenErrorEvent());
    }

}
