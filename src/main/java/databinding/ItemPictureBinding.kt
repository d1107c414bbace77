package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lannelio.flame.R
import com.lannelio.woochat.chat.views.MsgThumbImageView

/**
 * The picture message (layout woo_im_msg_item_picture): the thumbnail and the mask over a
 * private photo that is still locked. The progress cover and text of the same layout are found
 * by the holder.
 */
class ItemPictureBinding(
    @JvmField val root: FrameLayout,
    @JvmField val thumb: MsgThumbImageView,
    @JvmField val priPhotoMask: View
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): ItemPictureBinding {
            val thumb = requireView(view, R.id.msg_item_thumb) as MsgThumbImageView
            val priPhotoMask = requireView(view, R.id.iv_pri_photo_mask)
            return ItemPictureBinding(view as FrameLayout, thumb, priPhotoMask)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemPictureBinding =
            bind(inflater.inflate(R.layout.woo_im_msg_item_picture, null, false))
    }
}

private fun requireView(view: View, id: Int): View {
    val found: View? = ViewBindings.findChildViewById(view, id)
    return found ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
}
