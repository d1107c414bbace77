/*
 * Stand-in for the app's GSYVideoPlayer-based full-screen player with a back button (the GSY video
 * player is not served here): a WooVideoPlayer stand-in plus the back button the pages click.
 */
package com.lannelio.wooui.views.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

public class WooWithBackVideoPlayer extends WooVideoPlayer {
    public final ImageView backButton;

    public WooWithBackVideoPlayer(Context context) {
        this(context, null);
    }

    public WooWithBackVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        backButton = new ImageView(context);
        backButton.setContentDescription("back");
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        addView(backButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
    }
}
