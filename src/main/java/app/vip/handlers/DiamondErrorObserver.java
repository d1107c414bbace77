/*
 * On an error value, sets the activity's balanceLoadState to 2 and then calls updateLoadState. The
 * field is written first so that the refresh reads the new value.
 */
package app.vip.handlers;

import androidx.lifecycle.Observer;

import com.lannelio.flame.ui.vip.DiamondActivity;
import com.lannelio.woodata.entities.ErrorData;

public final class DiamondErrorObserver implements Observer {
    public final DiamondActivity activity;

    public DiamondErrorObserver(DiamondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        ErrorData errorData = (ErrorData) o;
        activity.balanceLoadState = 2;
        activity.updateLoadState();
    }
}
