/*
 * Observes four LiveData streams for OwnFragment, chosen by the type fixed at construction: a
 * diamond balance, a reload trigger, follow counts and an avatar-upload flag. Each case casts the
 * incoming object to the type its stream carries, so pairing an observer with the wrong stream
 * throws ClassCastException. Results go straight into the fragment's binding views or its upload
 * popup.
 */
package com.lannelio.flame.ui.main;

import android.app.Activity;
import android.widget.PopupWindow;

import androidx.lifecycle.Observer;

import app.ui.binding.FragmentOwnBinding;
import com.lannelio.flame.ui.setting.UserInformationViewModel;
import com.lannelio.flame.ui.userinfo.UploadAvatarPopup;
import com.lannelio.woodata.entities.response.DiamondRe;
import com.lannelio.woodata.entities.response.NeedUploadAvatarRsp;
import com.lannelio.woodata.entities.response.UserFollowRe;

public final class ProfileObserver implements Observer<Object> {
    public final int type;
    public final OwnFragment owner;

    public ProfileObserver(OwnFragment ownFragment, int i) {
        this.type = i;
        this.owner = ownFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.type;
        OwnFragment ownFragment = this.owner;
        switch (i) {
            case 0:
                DiamondRe diamondRe = (DiamondRe) obj;
                int i2 = OwnFragment.DEFAULT_INDEX;
                ownFragment.getClass();
                // A positive balance goes to the text helper and the counter is shown (0 is
                // View.VISIBLE). A zero or negative balance hides it (8 is View.GONE).
                if (diamondRe.stone > 0) {
                    com.netease.nimlib.s.MiscHelpers.appendIntAndSetText(new StringBuilder(), diamondRe.stone, "", ((FragmentOwnBinding) ownFragment.binding).diamondCountText);
                    ((FragmentOwnBinding) ownFragment.binding).diamondCountText.setVisibility(0);
                    return;
                }
                ((FragmentOwnBinding) ownFragment.binding).diamondCountText.setVisibility(8);
                return;
            case 1:
                int i3 = OwnFragment.DEFAULT_INDEX;
                ((UserInformationViewModel) ownFragment.viewModel).loadUserInfo();
                return;
            case 2:
                UserFollowRe userFollowRe = (UserFollowRe) obj;
                int i4 = OwnFragment.DEFAULT_INDEX;
                // The friends, following and fans counts each go to their own text view through
                // the same helper.
                com.netease.nimlib.s.MiscHelpers.appendIntAndSetText(new StringBuilder(), userFollowRe.friendNumber, "", ((FragmentOwnBinding) ownFragment.binding).friendCountText);
                com.netease.nimlib.s.MiscHelpers.appendIntAndSetText(new StringBuilder(), userFollowRe.followedNumber, "", ((FragmentOwnBinding) ownFragment.binding).followingCountText);
                com.netease.nimlib.s.MiscHelpers.appendIntAndSetText(new StringBuilder(), userFollowRe.fansNumber, "", ((FragmentOwnBinding) ownFragment.binding).fansCountText);
                return;
            default:
                NeedUploadAvatarRsp needUploadAvatarRsp = (NeedUploadAvatarRsp) obj;
                int i5 = OwnFragment.DEFAULT_INDEX;
                ownFragment.getClass();
                if (needUploadAvatarRsp.showUploadAvatar) {
                    UploadAvatarPopup uploadAvatarPopup = ownFragment.userInfoDialog;
                    Activity activity = uploadAvatarPopup.activity;
                    // A null window token means the activity's window is not attached yet, and
                    // showing a PopupWindow then would fail, so nothing is shown for this value.
                    if (activity.getWindow().getDecorView().getRootView().getWindowToken() != null) {
                        PopupWindow popupWindow = uploadAvatarPopup.popupWindow;
                        // The popup is shown only if it exists, is not already showing and the
                        // activity is not destroyed. showAtLocation centres it with gravity 17,
                        // which is Gravity.CENTER, and no offset.
                        if (popupWindow != null && !popupWindow.isShowing() && !activity.isDestroyed()) {
                            uploadAvatarPopup.popupWindow.update();
                            uploadAvatarPopup.popupWindow.showAtLocation(activity.getWindow().getDecorView(), 17, 0, 0);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
