/*
 * RecyclerView decoration that gives every item the full spacing on its left and right and half of
 * it above and below. For example, spacing 10 gives left 10, right 10, top 5 and bottom 5, so
 * adjacent rows end up a full spacing apart.
 */
package com.lannelio.flame.ui.userinfo;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingItemDecoration(int i) {
        this.spacing = i;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int i = this.spacing;
        // Integer division drops the remainder, so spacing 7 gives halves of 3.
        rect.top = i / 2;
        rect.left = i;
        rect.right = i;
        rect.bottom = i / 2;
    }
}
