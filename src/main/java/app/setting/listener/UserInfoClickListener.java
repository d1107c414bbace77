/*
 * Handles clicks on the user-information screen, choosing the action from the mode fixed at
 * construction. Mode 0 opens a password screen, change or set depending on whether a password is
 * stored. Every other mode drives Google account linking, using the Google row's current label as
 * its state: the link label starts Google sign-in, and the unlink label sends an unbind request
 * for "google".
 */
package app.setting.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.http.ApiClient;
import app.http.RequestHelper;
import app.login.GoogleLogin;
import app.ui.binding.UserInfoBinding;

import com.lannelio.flame.R;
import com.lannelio.flame.ui.setting.ChangePwdActivity;
import com.lannelio.flame.ui.setting.SetPasswordActivity;
import com.lannelio.flame.ui.setting.UserInformationActivity;
import com.lannelio.flame.ui.setting.UserInformationViewModel;
import com.lannelio.woodata.entities.request.UnbindReq;
import com.lannelio.woodata.local.KeyValueData;

public final class UserInfoClickListener implements View.OnClickListener {
	public final UserInformationActivity activity;
	public final int mode;

	public UserInfoClickListener(UserInformationActivity userInformationActivity, int mode) {
		this.mode = mode;
		this.activity = userInformationActivity;
	}

	@Override
	public final void onClick(View v) {
		int position = mode;
		UserInformationActivity activity = this.activity;
		switch (position) {
			case 0:
				if (KeyValueData.getInstance().getIsHasPw()) {
					activity.context.startActivity(
							new Intent(activity.context, ChangePwdActivity.class));
				} else {
					activity.startActivity(
							new Intent(activity, SetPasswordActivity.class));
				}
				break;
			/* google account */
			default:
				String string = ((UserInfoBinding) activity.binding).tvGoogleBind.getText().toString();
				// The label stays empty until something such as BindListObserver sets it; with no
				// label the click only shows a network_is_not_available toast.
				if (TextUtils.isEmpty(string)) {
					Toast makeText = Toast.makeText(activity
							.getApplicationContext(), activity.getResources().getString(
							R.string.network_is_not_available), 0);
					makeText.setText(activity.getResources().getString(
							R.string.network_is_not_available));
					makeText.show();
					return;
				}
				if (string.equals(
						activity.getResources().getString(R.string.link))) {
					int requestCode = GoogleLogin.requestCode;
					GoogleLogin.Holder.instance.getClass();
					GoogleLogin.signIn(activity);
					// Loading is shown after sign-in is launched; GoogleBindObserver and
					// GoogleUnbindObserver each call hideLoading when they fire.
					activity.showLoading();
				} else if (string.equals(
						activity.getResources().getString(R.string.unlink))) {
					UserInformationViewModel userInformationViewModel =
							activity.viewModel;
					userInformationViewModel.getClass();
					UnbindReq unbindReq = new UnbindReq();
					unbindReq.name = "google";
					ApiClient apiClient = ApiClient.InstanceHolder.instance;
					UnbindListener unbindCallback = new UnbindListener(userInformationViewModel);
					apiClient.http.getClass();
					// The response goes to an UnbindListener holding the view model; a label
					// matching neither link nor unlink falls through and does nothing.
					RequestHelper.request("/ZWxq5y2wpxJ9o-oFs-kiwg==/m4TxhM2GW4YOxSk1b9a1NjfSRW_3avRXsjojirmUY98=",
							unbindReq, Object.class, unbindCallback);
				}
		}
	}
}
