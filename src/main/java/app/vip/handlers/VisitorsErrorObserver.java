/*
 * On an error value, sets the VisitorsActivity load state to 2, the same value the other error
 * observers here use.
 */
package app.vip.handlers;

import androidx.lifecycle.Observer;

import com.lannelio.flame.ui.vip.VisitorsActivity;
import com.lannelio.woodata.entities.ErrorData;

public final class VisitorsErrorObserver implements Observer {
    public final VisitorsActivity activity;

    public VisitorsErrorObserver(VisitorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        ErrorData errorData = (ErrorData) o;
        activity.setLoadState(2);
    }
}
