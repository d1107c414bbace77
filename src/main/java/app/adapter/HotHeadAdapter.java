/*
 * Binds UserBean items into item_head_hot rows, showing each user's nickname and small avatar. The
 * binding is looked up from the row view on every bind, and the greeting image is always hidden.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import image.ImageLoader;
import app.ui.binding.HotHeadBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lannelio.flame.R;
import com.lannelio.woodata.entities.UserBean;

public final class HotHeadAdapter extends BaseQuickAdapter {
    public boolean checked = false;

    public HotHeadAdapter() {
        super(R.layout.item_head_hot, null);
    }

    @Override
    public final void convert(BaseViewHolder helper, Object o) {
        // Items are cast to UserBean, so adding any other type to this adapter throws
        // ClassCastException at bind time.
        UserBean item = (UserBean) o;
        HotHeadBinding binding = HotHeadBinding.bind(helper.itemView);
        ((TextView) binding.getNameText()).setText(item.nickname);
        ImageView headImage = (ImageView) binding.getHeadImage();
        // Rows are recycled, so the background and the greeting image's visibility are set on
        // every bind rather than left over from an earlier item.
        headImage.setBackgroundResource(R.drawable.bg_hot_head_img);
        ((ImageView) binding.getSayImage()).setVisibility(View.GONE);
        ImageLoader.load(headImage, item.smallIcon, headImage,
                -1, -1, R.mipmap.icon_placeholder, R.mipmap.icon_placeholder);
    }
}
