/*
 * Runs on the loader's executor and looks up the user's info. When an avatar is set, NosService
 * expands it to an origin URL, which AvatarLoadCallback then preloads.
 */
package avatar

import android.text.TextUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.nos.NosService
import userinfo.UserInfoRepository

class AvatarUrlResolver(val owner: AvatarLoader, val url: String?) : Runnable {
    override fun run() {
        val userInfo = UserInfoRepository.getUserInfo(url)
        userInfo?.let {
            val avatarUrl = userInfo.avatar
            // Missing user info or an empty avatar ends the chain, so nothing is preloaded.
            if (TextUtils.isEmpty(avatarUrl)) return
            val service = NIMClient.getService(NosService::class.java)
            val future = service.getOriginUrlFromShortUrl(avatarUrl)

            future.setCallback(AvatarLoadCallback(owner, avatarUrl))
        }
    }

}
