/*
 * Binds each quick-match view slot by loading the match entry's small icon into its ImageView,
 * with the placeholder image passed for both of the last two arguments.
 */
package app.adapter;

import android.widget.ImageView;

import image.ImageLoader;
import com.lannelio.flame.R;
import com.lannelio.woodata.entities.response.ClientMatchRe;
import com.lannelio.wooui.views.QuickMatchView;

public final class MatchImageLoader extends QuickMatchView.ItemBindListener {
    @Override
    public final void onBind(ImageView imageView, Object data) {
        // data must be a ClientMatchRe, or the cast throws ClassCastException.
        ImageLoader.load(imageView, ((ClientMatchRe) data).smallIcon, imageView,
                0, 0, R.mipmap.icon_placeholder, R.mipmap.icon_placeholder);
    }
}
