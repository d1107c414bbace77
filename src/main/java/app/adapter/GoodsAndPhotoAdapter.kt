/*
 * One adapter serves three row kinds, fixed at construction: the no-argument form gives goods rows
 * (type 1), type 0 gives photo thumbnails, and any other type gives indicator dots. Items are held
 * as Any and cast by type in convert, so the list must hold OtherImageRe for type 0 and GoodsRe
 * for type 1, or a ClassCastException follows. selectedPosition means something different per
 * kind: for photos the value 1 makes every thumbnail clear, and for dots it is the highlighted
 * adapter position.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannelio.flame.R
import com.lannelio.woodata.entities.response.GoodsRe
import com.lannelio.woodata.entities.response.OtherImageRe
import image.ImageLoader

class GoodsAndPhotoAdapter : BaseQuickAdapter<Any, BaseViewHolder> {

    val type: Int
    var selectedPosition: Int

    constructor() : super(R.layout.item_vip, null) {
        // Type 1 selects the goods branch, which never reads selectedPosition.
        type = 1
        selectedPosition = 1
    }

    /**
     * @param type 0.相册，2.指示器
     */
    constructor(type: Int) : super(
        if (type != 2) R.layout.item_it_info_other_photos else R.layout.item_gift_indicator,
        null
    ) {
        this.type = type
        // Starting at 0 leaves photo thumbnails blurred until a caller sets 1, and marks the first
        // dot in indicator mode.
        selectedPosition = 0
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        when (type) {
            0 -> {
                item as OtherImageRe
                val itemView = holder.itemView
                val ivItInfoOtherPhoto = itemView.findViewById<ImageView>(R.id.iv_it_info_other_photo)
                    ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.iv_it_info_other_photo))
                val tvVisible = itemView.findViewById<TextView>(R.id.tv_visible)
                    ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_visible))
                if (selectedPosition == 1) {
                    tvVisible.visibility = View.GONE
                    // The corner radius scales with screen width: 1080 × 0.0222222223 truncates to
                    // 24 pixels, and 720 gives 16.
                    ImageLoader.loadRound(
                        ivItInfoOtherPhoto.context,
                        item.thumbUrl,
                        ivItInfoOtherPhoto,
                        (context.resources.displayMetrics.widthPixels * 0.0222222223F).toInt(),
                        0,
                        0,
                        R.mipmap.ic_my_album_placeholder,
                        R.mipmap.ic_my_album_error
                    )
                } else {
                    tvVisible.visibility = View.VISIBLE
                    ImageLoader.loadBlur(
                        ivItInfoOtherPhoto,
                        item.thumbUrl,
                        ivItInfoOtherPhoto,
                        (context.resources.displayMetrics.widthPixels * 0.0222222223F).toInt(),
                        R.mipmap.ic_my_album_placeholder, R.mipmap.ic_my_album_error
                    )
                }
            }
            1 -> {
                item as GoodsRe
                holder.setText(R.id.tv_title, item.name)
                // A null or empty rebate hides the label, but its text is still set.
                holder.setVisible(R.id.tv_percent, !item.rebate.isNullOrEmpty())
                holder.setText(R.id.tv_percent, item.rebate)
                val dollar=holder.getView<LinearLayout>(R.id.ll_dollar)
                val content=holder.getView<TextView>(R.id.tv_content)
                // showPrice 0 hides both price views, and null or 1 shows and fills them. Any
                // other value matches neither branch, so the views keep whatever visibility the
                // recycled holder had.
                if (item.showPrice != null && item.showPrice.toInt() == 0){
                    dollar.visibility=View.GONE
                    content.visibility=View.GONE
                } else  if(item.showPrice == null || item.showPrice.toInt() == 1){
                    dollar.visibility=View.VISIBLE
                    content.visibility=View.VISIBLE
                    holder.setText(R.id.tv_dollar,item.currencyType+item.price)
                    holder.setText(R.id.tv_content,item.monthPrice)
                }
            }
            else -> {
                holder.getView<LinearLayout>(R.id.ll_point)
                    .apply {
                        // Only the dot whose adapter position equals selectedPosition is selected.
                        // After changing selectedPosition, the caller must refresh the old and new
                        // rows.
                        isSelected = holder.adapterPosition == selectedPosition
                    }
            }
        }
    }
}
