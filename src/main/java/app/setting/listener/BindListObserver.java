/*
 * Refreshes the Facebook and Google link rows of the user-information screen from a list of BindRe
 * entries delivered through an Observer. Each entry named "facebook" or "google" restyles that
 * row: a bound account shows the unlink label in color_B4B4B4, normal style, 14sp; an unbound one
 * shows the link label in color_ff580e, bold, 15sp. The label text written here is later read back
 * by UserInfoClickListener to decide whether a Google click links or unlinks.
 */
package app.setting.listener;

import android.graphics.Typeface;

import androidx.lifecycle.Observer;

import app.ui.binding.UserInfoBinding;

import com.lannelio.flame.R;
import com.lannelio.flame.ui.setting.UserInformationActivity;
import com.lannelio.woodata.entities.response.BindRe;

import java.util.List;

public final class BindListObserver implements Observer {
    public final UserInformationActivity activity;

    public BindListObserver(UserInformationActivity userInformationActivity) {
        this.activity = userInformationActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The observed value must be a List of BindRe; an empty list leaves both rows exactly as
        // they were.
        List list = (List) obj;
        int i = UserInformationActivity.requestCode;
        UserInformationActivity userInformationActivity = this.activity;
        userInformationActivity.getClass();
        // Entries with other names are skipped, and if a name appears twice the later entry's
        // style wins.
        for (int i2 = 0; i2 < list.size(); i2++) {
            // Example: [google bind=true, facebook bind=false] sets Google to unlink, 14sp, normal
            // and Facebook to link, 15sp, bold.
            if (((BindRe) list.get(i2)).name.equals("facebook")) {
                // Typeface.defaultFromStyle(0) is Typeface.NORMAL and defaultFromStyle(1) is
                // Typeface.BOLD.
                if (((BindRe) list.get(i2)).bind) {
                    ((UserInfoBinding) this.activity.binding).tvFacebookBind.setText(userInformationActivity
                            .getResources().getString(R.string.unlink));
                    ((UserInfoBinding) this.activity.binding).tvFacebookBind.setTextColor(userInformationActivity
                            .getResources().getColor(R.color.color_B4B4B4));
                    ((UserInfoBinding) this.activity.binding).tvFacebookBind.setTypeface(
                            Typeface.defaultFromStyle(0));
                    ((UserInfoBinding) this.activity.binding).tvFacebookBind.setTextSize(14.0f);
                } else {
                    ((UserInfoBinding) this.activity.binding).tvFacebookBind.setText(userInformationActivity
                            .getResources().getString(R.string.link));
                    ((UserInfoBinding) this.activity.binding).tvFacebookBind.setTextColor(userInformationActivity
                            .getResources().getColor(R.color.color_ff580e));
                    ((UserInfoBinding) this.activity.binding).tvFacebookBind.setTypeface(
                            Typeface.defaultFromStyle(1));
                    ((UserInfoBinding) this.activity.binding).tvFacebookBind.setTextSize(15.0f);
                }
            }
            // The Google row uses the same two styles as the Facebook row, so the click handler
            // and the bind and unbind observers see the same labels.
            if (((BindRe) list.get(i2)).name.equals("google")) {
                if (((BindRe) list.get(i2)).bind) {
                    ((UserInfoBinding) this.activity.binding).tvGoogleBind.setText(userInformationActivity
                            .getResources().getString(R.string.unlink));
                    ((UserInfoBinding) this.activity.binding).tvGoogleBind.setTextColor(userInformationActivity
                            .getResources().getColor(R.color.color_B4B4B4));
                    ((UserInfoBinding) this.activity.binding).tvGoogleBind.setTypeface(
                            Typeface.defaultFromStyle(0));
                    ((UserInfoBinding) this.activity.binding).tvGoogleBind.setTextSize(14.0f);
                } else {
                    ((UserInfoBinding) this.activity.binding).tvGoogleBind.setText(userInformationActivity
                            .getResources().getString(R.string.link));
                    ((UserInfoBinding) this.activity.binding).tvGoogleBind.setTextColor(userInformationActivity
                            .getResources().getColor(R.color.color_ff580e));
                    ((UserInfoBinding) this.activity.binding).tvGoogleBind.setTypeface(Typeface.defaultFromStyle(1));
                    ((UserInfoBinding) this.activity.binding).tvGoogleBind.setTextSize(15.0f);
                }
            }
        }
    }
}
