/*
 * Handles a successful Google link: hides the activity's loading indicator, shows a short
 * bind_success toast and switches the Google row to its bound look (unlink label, color_B4B4B4,
 * normal style, 14sp), so a later click on that row is read as an unlink request.
 */
package app.setting.listener;

import android.graphics.Typeface;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.ui.binding.UserInfoBinding;

import com.lannelio.flame.R;
import com.lannelio.flame.ui.setting.UserInformationActivity;

public final class GoogleBindObserver implements Observer<Object> {
    public final UserInformationActivity activity;

    public GoogleBindObserver(UserInformationActivity userInformationActivity) {
        this.activity = userInformationActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The observed value is ignored, so any emission is treated as a completed link.
        this.activity.hideLoading();
        // Duration 0 is Toast.LENGTH_SHORT; the text is set again on the created toast before it
        // is shown.
        Toast makeText = Toast.makeText(this.activity.getApplicationContext(),
                this.activity.getResources().getString(R.string.bind_success), 0);
        makeText.setText(this.activity.getResources().getString(R.string.bind_success));
        makeText.show();
        ((UserInfoBinding) this.activity.binding).tvGoogleBind.setText(
                this.activity.getResources().getString(R.string.unlink));
        ((UserInfoBinding) this.activity.binding).tvGoogleBind.setTextColor(this.activity.getResources().getColor(
                R.color.color_B4B4B4));
        ((UserInfoBinding) this.activity.binding).tvGoogleBind.setTypeface(Typeface.defaultFromStyle(0));
        ((UserInfoBinding) this.activity.binding).tvGoogleBind.setTextSize(14.0f);
    }
}
