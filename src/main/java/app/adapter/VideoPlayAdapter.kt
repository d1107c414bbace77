/*
 * Binds one video player per row and records each player's key in playerKeys under its adapter
 * position. A caller sets playingPosition before a rebind to make that row start playing when
 * bound.
 */
package app.adapter

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannelio.flame.R
import com.lannelio.woodata.entities.response.OtherVideoRe
import com.lannelio.wooui.views.videoplayer.WooWithBackVideoPlayer

class VideoPlayAdapter:BaseQuickAdapter<Any,BaseViewHolder>(R.layout.item_video_play) {
    interface OnVideoPlayListener{

    }

    val playerKeys = HashMap<Int,String>()
    var listener:OnVideoPlayListener? = null
    var playingPosition = -1
    override fun convert(helper: BaseViewHolder, item: Any) {
        item as OtherVideoRe
        val wvv = helper.itemView.findViewById<WooWithBackVideoPlayer>(R.id.wvp_player)
                ?: throw NullPointerException("Missing required view with ID: " + helper.itemView.resources.getResourceName(R.id.wvp_player))
        val llRoot = helper.itemView as LinearLayout
        wvv.setVideoUrl(item.videoUrl,item.coverUrl)
        playerKeys[helper.adapterPosition] = wvv.currentKey
        // Position 0 never auto-starts here. Resetting to -1 makes each request good for one
        // start, so later rebinds of that row do not restart playback.
        if (helper.adapterPosition == playingPosition && helper.adapterPosition != 0) {
            wvv.startPlayLogic()
            playingPosition = -1
        }
        // A new BackClickListener holding this adapter is attached on every bind.
        wvv.backButton.setOnClickListener(BackClickListener(this))
    }
}
