package binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lannelio.flame.R

/** The avatar upload screen (layout activity_upload_avatar); the new avatar is shown in ivAvatar. */
class UploadAvatarBinding(
    @JvmField val root: LinearLayout,
    @JvmField val ivAvatar: ImageView
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): UploadAvatarBinding {
            val found: View? = ViewBindings.findChildViewById(view, R.id.iv_avatar)
            val ivAvatar = found as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.iv_avatar)}")
            return UploadAvatarBinding(view as LinearLayout, ivAvatar)
        }
    }
}
