/*
 * Handles a successful Google unlink: hides the activity's loading indicator, shows a short
 * unbind_success toast and switches the Google row to its unbound look (link label, color_ff580e,
 * bold, 15sp), so a later click on that row starts sign-in again.
 */
package app.setting.listener;

import android.graphics.Typeface;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.ui.binding.UserInfoBinding;

import com.lannelio.flame.R;
import com.lannelio.flame.ui.setting.UserInformationActivity;

public final class GoogleUnbindObserver implements Observer<Object> {
    public final UserInformationActivity activity;

    public GoogleUnbindObserver(UserInformationActivity userInformationActivity) {
        this.activity = userInformationActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The observed value is ignored, so any emission is treated as a completed unlink.
        this.activity.hideLoading();
        // Duration 0 is Toast.LENGTH_SHORT; the text is set again on the created toast before it
        // is shown.
        Toast makeText = Toast.makeText(this.activity.getApplicationContext(),
                this.activity.getResources().getString(R.string.unbind_success), 0);
        makeText.setText(this.activity.getResources().getString(R.string.unbind_success));
        makeText.show();
        ((UserInfoBinding) this.activity.binding).tvGoogleBind.setText(
                this.activity.getResources().getString(R.string.link));
        ((UserInfoBinding) this.activity.binding).tvGoogleBind.setTextColor(this.activity.getResources().getColor(
                R.color.color_ff580e));
        ((UserInfoBinding) this.activity.binding).tvGoogleBind.setTypeface(Typeface.defaultFromStyle(1));
        ((UserInfoBinding) this.activity.binding).tvGoogleBind.setTextSize(15.0f);
    }
}
