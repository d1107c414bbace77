/*
 * On an error value, calls the activity's updateLoadState without changing any load-state field,
 * unlike the other error observers here, which first set a state to 2.
 */
package app.vip.handlers;

import androidx.lifecycle.Observer;

import com.lannelio.flame.ui.vip.DiamondActivity;
import com.lannelio.woodata.entities.ErrorData;

public final class DiamondErrorRefreshObserver implements Observer {
    public final DiamondActivity activity;

    public DiamondErrorRefreshObserver(DiamondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        ErrorData errorData = (ErrorData) o;
        activity.updateLoadState();
    }
}
