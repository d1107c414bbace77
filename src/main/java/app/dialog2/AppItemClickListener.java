/*
 * Handles a tap on an app row in the UPI pay popup by opening a URL in the tapped app. The row's
 * ResolveInfo supplies the package name. The popup's listener is cast to PayFinishRunnable: its
 * receiver is the HtmlActivity that starts the intent, and its argument is the URL. When the popup
 * has no listener, a tap does nothing.
 */
package app.dialog2;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.activity.ComponentActivity;

import app.adapter.ItemClickCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.PayFinishRunnable;
import com.lannelio.flame.ui.webview.HtmlActivity;

public final class AppItemClickListener implements ItemClickCallback {

    public final UpiPayPopup owner;

    public AppItemClickListener(UpiPayPopup upiPayPopup) {
        owner = upiPayPopup;
    }

    @Override
    public final void onItemClicked(BaseQuickAdapter adapter, int position) {

        if (null != owner.listener) {
            // The adapter item at the tapped position must be a ResolveInfo, and the package of
            // its activity decides which app handles the URL.
            String packageName = ((ResolveInfo) owner.adapter.getItem(position)).activityInfo.packageName;
            PayFinishRunnable callback = (PayFinishRunnable) owner.listener;
            ComponentActivity activity = (HtmlActivity) callback.receiver;
            String url = (String) callback.argument;
            // Open the url in the app the user picked
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setData(Uri.parse(url));
                // Setting the package sends the view intent to that one app instead of letting the
                // system pick a handler.
                intent.setPackage(packageName);
                // Started for a result with request code 1001, so the activity can react when the
                // other app returns. A failure to start, such as no matching activity, is caught
                // and ignored.
                activity.startActivityForResult(intent, 1001);
            } catch (Exception e) {
            }
        }
    }
}
