/*
 * Shows another user's video covers, switching every row between two looks through mode. A mode of
 * 1 shows a clear rounded cover with the play icon; any other value shows a blurred cover with the
 * tv_visible label and no play icon.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannelio.flame.R
import com.lannelio.woodata.entities.response.OtherVideoRe
import image.ImageLoader

class OtherVideosAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_it_info_other_videos, null) {
    /**
     * mode applies to all rows at once and starts at 0, so covers stay blurred until a caller sets
     * 1 and refreshes the list.
     */
    var mode = 0

    override fun convert(holder: BaseViewHolder, item: Any) {
        // The list must hold only OtherVideoRe items; any other type throws ClassCastException
        // here.
        item as OtherVideoRe
        val itemView = holder.itemView
        val ivItInfoOtherVideo = itemView.findViewById<ImageView>(R.id.iv_it_info_other_video)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.iv_it_info_other_video))
        val tvPlay = itemView.findViewById<ImageView>(R.id.tv_play)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_play))
        val tvVisible = itemView.findViewById<TextView>(R.id.tv_visible)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_visible))
        if (mode == 1) {
            tvPlay.visibility = View.VISIBLE
            tvVisible.visibility = View.GONE
                // The corner radius follows screen width; for example, 720 × 0.0222222223
                // truncates to 16 pixels.
                ImageLoader.loadRound(
                    ivItInfoOtherVideo.context,
                    item.coverUrl,
                    ivItInfoOtherVideo,
                    (context.resources.displayMetrics.widthPixels * 0.0222222223F).toInt(),
                    0,
                    0,
                    R.mipmap.ic_my_album_placeholder,
                    R.mipmap.ic_my_album_error
                )
        } else {
            tvPlay.visibility = View.GONE
            tvVisible.visibility = View.VISIBLE
                ImageLoader.loadBlur(
                    ivItInfoOtherVideo,
                    item.coverUrl,
                    ivItInfoOtherVideo,
                    (context.resources.displayMetrics.widthPixels * 0.0222222223F).toInt(),
                    R.mipmap.ic_my_album_placeholder, R.mipmap.ic_my_album_error
                )
        }
    }
}
