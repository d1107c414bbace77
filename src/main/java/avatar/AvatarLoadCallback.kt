/*
 * Last step of the avatar prefetch: once the origin URL lookup returns, it preloads that image
 * through Glide at a square avatar_max_size.
 */
package avatar

import android.text.TextUtils
import com.bumptech.glide.Glide
import com.netease.nimlib.sdk.RequestCallbackWrapper
import kotlin.jvm.internal.ChatKit
import app.res2.AvatarDimens

class AvatarLoadCallback(val owner: AvatarLoader, val avatarUrl: String) :
    RequestCallbackWrapper<String?>() {
    override fun onResult(code: Int, url: String?, e: Throwable?) {
        // A null or empty result falls back to the short URL, whatever code or e hold.
        val realUrl = if (TextUtils.isEmpty(url)) avatarUrl else url
        val maxSize = ChatKit.appContext.resources.getDimension(AvatarDimens.avatar_max_size).toInt()

        Glide.with(owner.context).load(realUrl).preload(maxSize, maxSize)
    }

}
