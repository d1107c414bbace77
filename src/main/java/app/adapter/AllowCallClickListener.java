/*
 * Handles a tap on an online-user banner item by asking the server, through the shared API client,
 * to allow a video chat with that item's user. The adapter's callback supplies the owning
 * fragment. That fragment is passed as the request's owner and also into the result callback along
 * with the user.
 */
package app.adapter;

import android.view.View;

import app.http.ApiClient;
import com.lannelio.flame.ui.main.AllowCallCallback;
import com.lannelio.flame.ui.main.CallFragment;
import com.lannelio.flame.ui.main.MainPresenterCallback;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.request.AllowCallReq;

public final class AllowCallClickListener implements View.OnClickListener {

    public final OnlineUserBannerAdapter adapter;
    public final UserBean user;

    public AllowCallClickListener(OnlineUserBannerAdapter adapter, UserBean user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        // Nothing happens when the adapter has no callback or the item has no user. The callback
        // is cast to MainPresenterCallback, so any other implementation throws ClassCastException.
        OnlineUserBannerAdapter.OnlineBannerCallback listener = adapter.getUserAdapter();
        if (listener != null) {
            CallFragment fragment = ((MainPresenterCallback) listener).owner;
            UserBean user = this.user;
            if (user != null) {
                // The request carries the user's imId and the fixed call type "videoChat".
                AllowCallReq req = new AllowCallReq(user.imId, "videoChat");
                ApiClient.InstanceHolder.instance.allowCall(req, fragment, new AllowCallCallback(fragment, user));
            }
        }
    }
}
