package app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lannelio.flame.R;
import com.lannelio.woochat.entities.MsgBoxBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.chat.input.MsgBoxCallback;
import image.ImageLoader;

/**
 * Rows of the message box: the peer's avatar and name, the preview line of the latest message, its
 * time and the unread count. data is the list the adapter shows, so callers may edit it and then
 * notify.
 */
public final class RecentContactsAdapter extends BaseQuickAdapter<MsgBoxBean, BaseViewHolder> {
    public final List<MsgBoxBean> data;
    /** Gives the preview line; without one the row shows no preview. */
    public MsgBoxCallback titleProvider;

    public RecentContactsAdapter(List<MsgBoxBean> list) {
        super(R.layout.item_recent_contact, list);
        this.data = list;
    }

    @Override
    protected void convert(BaseViewHolder holder, MsgBoxBean bean) {
        ImageView avatar = holder.getView(R.id.iv_avatar);
        ImageLoader.load(avatar, bean.userBean.smallIcon, avatar, 0, 0, R.mipmap.icon_placeholder, R.mipmap.icon_placeholder);
        holder.setText(R.id.tv_name, bean.userBean.nickname);
        holder.setText(R.id.tv_content, titleProvider == null ? null : titleProvider.getRecentTitle(bean.recentContact));
        holder.setText(R.id.tv_time, new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(bean.recentContact.getTime())));
        int unread = bean.recentContact.getUnreadCount();
        holder.setText(R.id.tv_msg_num, unread > 99 ? "99+" : String.valueOf(unread));
        holder.getView(R.id.tv_msg_num).setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }
}
