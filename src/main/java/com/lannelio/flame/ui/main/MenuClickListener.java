/*
 * Handles clicks on OwnFragment's menu rows, choosing the action from the type fixed at
 * construction. Type 0 goes through a VIP info request. Type 4 records a click source and then
 * opens DiamondActivity. The other types start an activity straight from the fragment's context:
 * the follow screen on one of two tabs, profile editing, settings, avatar upload, or, for any
 * other value, photo upload.
 */
package com.lannelio.flame.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import analytics.AnalyticsHelper;
import app.support.VipManager;
import com.lannelio.flame.ui.follow.FollowActivity;
import com.lannelio.flame.ui.setting.EditInfoActivity;
import com.lannelio.flame.ui.setting.SettingActivity;
import com.lannelio.flame.ui.userinfo.UploadAvatarActivity;
import com.lannelio.flame.ui.vip.DiamondActivity;

public final class MenuClickListener implements View.OnClickListener {
    public final int type;
    public final OwnFragment owner;

    public MenuClickListener(OwnFragment ownFragment, int i) {
        this.type = i;
        this.owner = ownFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        OwnFragment ownFragment = this.owner;
        switch (i) {
            case 0:
                int i2 = OwnFragment.DEFAULT_INDEX;
                ownFragment.getClass();
                // The request is keyed by the fragment's toString, and its answer is handled by
                // VisitorsClickCallback, not here.
                VipManager.InstanceHolder.INSTANCE.requestVipInfo(ownFragment.toString(), new VisitorsClickCallback(ownFragment));
                return;
            case 1:
                int i3 = OwnFragment.DEFAULT_INDEX;
                // getContext() returns null when the fragment is detached, so a click at that
                // point would throw on startActivity.
                Context context = ownFragment.getContext();
                int i4 = FollowActivity.DEFAULT_TAB;
                Intent intent = new Intent(context, FollowActivity.class);
                // The intent_key_curr_tab extra carries the tab index for FollowActivity: 0 for
                // this row and 2 for type 2.
                intent.putExtra("intent_key_curr_tab", 0);
                context.startActivity(intent);
                return;
            case 2:
                int i5 = OwnFragment.DEFAULT_INDEX;
                Context context2 = ownFragment.getContext();
                int i6 = FollowActivity.DEFAULT_TAB;
                Intent intent2 = new Intent(context2, FollowActivity.class);
                intent2.putExtra("intent_key_curr_tab", 2);
                context2.startActivity(intent2);
                return;
            case 3:
                int i7 = OwnFragment.DEFAULT_INDEX;
                Context context3 = ownFragment.getContext();
                int i8 = EditInfoActivity.DEFAULT_INDEX;
                context3.startActivity(new Intent(context3, EditInfoActivity.class));
                return;
            case 4:
                int i9 = OwnFragment.DEFAULT_INDEX;
                ownFragment.getClass();
                // The click source is set on the shared tracker before DiamondActivity starts, so
                // anything reading it afterwards sees mine_diamond. The true argument is passed as
                // is to DiamondActivity.start.
                AnalyticsHelper.ClickSourceTracker.INSTANCE.clickSource = "mine_diamond";
                DiamondActivity.start(ownFragment.getContext(), true);
                return;
            case 5:
                int i10 = OwnFragment.DEFAULT_INDEX;
                Context context5 = ownFragment.getContext();
                int i11 = SettingActivity.DEFAULT_INDEX;
                context5.startActivity(new Intent(context5, SettingActivity.class));
                return;
            case 6:
                int i12 = OwnFragment.DEFAULT_INDEX;
                Context context6 = ownFragment.getContext();
                int i13 = UploadAvatarActivity.DEFAULT_INDEX;
                context6.startActivity(new Intent(context6, UploadAvatarActivity.class));
                return;
            // Every type above 6, and any negative type, ends up at the photo upload screen.
            default:
                int i14 = OwnFragment.DEFAULT_INDEX;
                Context context7 = ownFragment.getContext();
                int i15 = UploadPhotoActivity.DEFAULT_INDEX;
                context7.startActivity(new Intent(context7, UploadPhotoActivity.class));
                return;
        }
    }
}
