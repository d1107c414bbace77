/*
 * Opens HtmlActivity on the observed String using the activity's context, then posts a
 * StartCodaEvent on the shared event bus. A value that is not a String makes the cast throw.
 */
package app.vip.handlers;

import androidx.lifecycle.Observer;

import com.lannelio.flame.ui.vip.VipActivity;
import com.lannelio.flame.ui.webview.HtmlActivity;
import com.lannelio.woodata.event.StartCodaEvent;

import eventbus.EventBusHolder;

public final class VipHtmlObserver implements Observer {
    public final VipActivity activity;

    public VipHtmlObserver(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        HtmlActivity.start(activity.context, (String) o);
        EventBusHolder.bus().post(new StartCodaEvent());
    }
}
