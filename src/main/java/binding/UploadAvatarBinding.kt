package binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.lannelio.flame.R
import kotlin.jvm.internal.f_2

/** The avatar upload screen (layout activity_upload_avatar); the new avatar is shown in ivAvatar. */
class UploadAvatarBinding(
    @JvmField val root: LinearLayout,
    @JvmField val ivAvatar: ImageView
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): UploadAvatarBinding {
            val found: View? = f_2.v(R.id.iv_avatar, view)
            val ivAvatar = found as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.iv_avatar)}")
            return UploadAvatarBinding(view as LinearLayout, ivAvatar)
        }
    }
}
