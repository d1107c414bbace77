package app.login

import com.lannelio.flame.ui.login.SetAvatarViewModel
import com.lannelio.woodata.entities.response.LoginRe
import com.lannelio.woodata.entities.response.ModifyUserIcon
import com.lannelio.woodata.http.callback.UpFileListener
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo

/**
 * Sign-up with a chosen avatar: once the avatar upload succeeds, the new icon is kept on the
 * user of [loginRe] and the IM login starts; [LoginFlowCallback] saves the login and tells
 * [viewModel]. A failed upload is posted to the view model as an error.
 */
class LoginFlow(
    @JvmField val viewModel: SetAvatarViewModel,
    @JvmField val loginRe: LoginRe
) : UpFileListener<ModifyUserIcon> {

    override fun onProgressUpdate(progress: Int, currentSize: Long, totalSize: Long) {
        // The avatar screen shows a plain loading view while uploading, not a progress value.
    }

    override fun onSuccess(method: String, o: ModifyUserIcon?) {
        val icon = o?.icon
        if (!icon.isNullOrEmpty()) {
            loginRe.user.icon = icon
        }
        NIMClient.getService(AuthService::class.java)
            .login(LoginInfo(loginRe.user.imId, loginRe.imAccessToken))
            .setCallback(LoginFlowCallback(this))
    }

    override fun onFailure(method: String, errcode: Int, error: Throwable?) {
        viewModel.postError(errcode, error?.message, method)
    }
}
