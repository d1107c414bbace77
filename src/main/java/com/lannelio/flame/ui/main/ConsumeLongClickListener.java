/*
 * Claims every long click on the views it is attached to, so nothing else handles them.
 */
package com.lannelio.flame.ui.main;

import android.view.View;

public final class ConsumeLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View view) {
        // Returning true tells Android the long click was consumed.
        return true;
    }
}
