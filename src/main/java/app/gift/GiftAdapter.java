/*
 * Binds gift items into the item_gift layout. Each row loads the gift image, shows the price as
 * text and the name, and marks its outer layout selected when the row's adapter position equals
 * selectedPosition.
 */
package app.gift;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lannelio.woodata.entities.response.GiftRe;

import image.ImageLoader;
import app.res2.IdRes;
import app.res2.LayoutRes;

public final class GiftAdapter extends BaseQuickAdapter {
  public int selectedPosition;

  public GiftAdapter() {
    super(LayoutRes.item_gift, null);
    // -1 means no gift is selected, since no bound row has a negative position.
    this.selectedPosition = -1;
  }

  @Override
  public final void convert(BaseViewHolder baseViewHolder, Object obj) {
    GiftRe giftRe = (GiftRe) obj;
    ImageView imageView = (ImageView) baseViewHolder.getView(IdRes.iv_gift);
    LinearLayout linearLayout = (LinearLayout) baseViewHolder.getView(IdRes.ll_out);
    ImageLoader.loadImage(imageView, giftRe.image, imageView);
    baseViewHolder
        .setText(IdRes.tv_diamonds, "" + giftRe.price)
        .setText(IdRes.tv_gift, giftRe.name);
    // Changing selectedPosition alone redraws nothing; a row shows the new selection only when it
    // is bound again.
    linearLayout.setSelected(this.selectedPosition == baseViewHolder.getAdapterPosition());
  }
}
