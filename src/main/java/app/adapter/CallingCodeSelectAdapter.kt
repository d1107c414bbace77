/*
 * Binds rows of calling codes: each row shows the code text and a flag image with rounded corners,
 * both read from items at the row's position. A tap passes only that position to
 * clickListener.onClick. This adapter never changes selectedPosition itself, so the caller must
 * update it and rebind for the highlight to move.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lannelio.flame.R
import com.lannelio.flame.ui.views.PhoneBindSpinner
import image.ImageLoader

class CallingCodeSelectAdapter : PhoneBindSpinner.CallingCodeAdapter() {

    /**
     * -1 matches no row position, so no row is highlighted until a caller sets an index.
     */
    @JvmField
    var selectedPosition = -1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PhoneBindSpinner.CallingCodeAdapter.CallingCodeViewHolder).apply {
            itemView.setOnClickListener { v: View? ->

                clickListener.onClick(position)
            }

            val code = itemView.findViewById<TextView>(R.id.code)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.code))
            val icon = itemView.findViewById<ImageView>(R.id.icon)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.icon))

            // The !! throws a NullPointerException if the entry at this position is null.
            code.text = items[position]!!.callingCode

            // corner radius of 3dp, converted to pixels
            ImageLoader.loadWithRadius(
                Glide.with(icon.context).load(items[position]!!.nationalFlagUrl),
                icon,
                (itemView.context.resources.displayMetrics.density * 3 + 0.5).toInt(),
                0,
                0,
                -1,
                -1
            )

            // Resource 0 removes the background, which clears a highlight left on a recycled view
            // from an earlier position.
            itemView.setBackgroundResource(
                if (selectedPosition == position) {
                    R.drawable.shape_phone_bind_area_code_item_selected_bg
                } else {
                    0
                }
            )
        }
    }
}
