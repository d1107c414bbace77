/*
 * Opens or closes a video row's report menu. The binding and mode are fixed when the listener is
 * created; VideoPageAdapter gives mode 0 to the more icon and mode 1 to the menu's own root view.
 */
package app.adapter;

import android.view.View;

import app.ui.binding.UserProfileBinding;

public final class VisibilityClickListener implements View.OnClickListener {
    public final int mode;
    public final UserProfileBinding holder;

    public VisibilityClickListener(UserProfileBinding holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    // 0 shows the report menu, any other mode hides it.
    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                holder.reportMenu.getRoot().setVisibility(View.VISIBLE);
                break;
            default:
                // GONE rather than INVISIBLE, so the closed menu takes no layout space.
                holder.reportMenu.getRoot().setVisibility(View.GONE);
                break;
        }
    }
}
