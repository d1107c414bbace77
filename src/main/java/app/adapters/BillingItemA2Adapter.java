package app.adapters;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lannelio.woodata.entities.response.PayListRe;

/**
 * Payment methods of the pay dialog. Each row is an image (the method's icon); the row at
 * selectedPosition is drawn selected.
 */
public class BillingItemA2Adapter extends BaseQuickAdapter<PayListRe, BaseViewHolder> {
    public int selectedPosition;

    /** layoutResId: the row layout, whose root is an ImageView. */
    public BillingItemA2Adapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PayListRe item) {
        holder.itemView.setSelected(holder.getBindingAdapterPosition() == selectedPosition);
        holder.itemView.setContentDescription(item.type);
        if (holder.itemView instanceof ImageView) {
            Glide.with(holder.itemView).load(item.icon).into((ImageView) holder.itemView);
        }
    }
}
