/*
 * On an error value, sets the activity's balanceLoadState to 2 and then calls updateLoadState. The
 * write comes first so that the update reads the new state.
 */
package app.vip.handlers;

import androidx.lifecycle.Observer;

import com.lannelio.flame.ui.vip.VipActivity;
import com.lannelio.woodata.entities.ErrorData;

public final class VipErrorRefreshObserver implements Observer {
    public final VipActivity activity;

    public VipErrorRefreshObserver(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        ErrorData errorData = (ErrorData) o;
        activity.balanceLoadState = 2;
        activity.updateLoadState();
    }
}
