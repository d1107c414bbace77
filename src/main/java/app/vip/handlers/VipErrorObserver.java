/*
 * On an error value, sets the activity's goodsLoadState to 2 and then calls updateLoadState. The
 * field is written first so that the refresh reads it.
 */
package app.vip.handlers;

import androidx.lifecycle.Observer;

import com.lannelio.flame.ui.vip.VipActivity;
import com.lannelio.woodata.entities.ErrorData;

public final class VipErrorObserver implements Observer {
    public final VipActivity activity;

    public VipErrorObserver(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        ErrorData errorData = (ErrorData) o;
        activity.goodsLoadState = 2;
        activity.updateLoadState();
    }
}
