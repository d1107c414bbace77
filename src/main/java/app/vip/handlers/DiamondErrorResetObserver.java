/*
 * On an error value, sets payTypeLoadState to 2 and selectedPayType to -1, then calls
 * updateLoadState. Both fields are written first so that the update reads them.
 */
package app.vip.handlers;

import androidx.lifecycle.Observer;

import com.lannelio.flame.ui.vip.DiamondActivity;
import com.lannelio.woodata.entities.ErrorData;

public final class DiamondErrorResetObserver implements Observer {
    public final DiamondActivity activity;

    public DiamondErrorResetObserver(DiamondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        ErrorData errorData = (ErrorData) o;
        activity.payTypeLoadState = 2;
        activity.selectedPayType = -1;
        activity.updateLoadState();
    }
}
