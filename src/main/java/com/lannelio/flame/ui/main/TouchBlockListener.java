/*
 * Touch listener that consumes every event by returning true, so the view's own touch handling
 * never runs. The mode chosen at construction does not change the result, because both branches
 * return true.
 */
package com.lannelio.flame.ui.main;

import android.view.MotionEvent;
import android.view.View;

import com.lannelio.wooui.views.QuickMatchView;

public final class TouchBlockListener implements View.OnTouchListener {
    public final int mode;

    public TouchBlockListener(int i) {
        this.mode = i;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                int i = IndexFragment.DEFAULT_PAGE;
                return true;
            default:
                int i2 = QuickMatchView.DEFAULT_STATE;
                return true;
        }
    }
}
