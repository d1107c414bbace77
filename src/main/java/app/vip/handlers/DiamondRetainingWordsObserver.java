/*
 * Stores each BackInterceptRe on the activity and, if the back dialog already exists, shows its
 * retainingWords, parsed as HTML, in the dialog's title view.
 */
package app.vip.handlers;

import android.text.Html;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.lannelio.flame.ui.vip.DiamondActivity;
import com.lannelio.woodata.entities.response.BackInterceptRe;

import app.dialog2.DiamondBackDialog;

public final class DiamondRetainingWordsObserver implements Observer {
    public final DiamondActivity activity;

    public DiamondRetainingWordsObserver(DiamondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        BackInterceptRe re = (BackInterceptRe) o;
        activity.backInterceptRe = re;
        DiamondBackDialog dialog2 = activity.backDialog;
        // Storing the response first keeps the text available for a dialog built later. The null
        // checks skip the update while the dialog or its title view does not exist yet.
        if (dialog2 != null) {
            String str = re.retainingWords;
            TextView textView = dialog2.titleView;
            if (textView != null) {
                textView.setText(Html.fromHtml(str));
            }
        }
    }
}
