package res;

/**
 * View IDs of the popups, dialogs and title bars.
 * Each constant is the R value of the same name, so it always matches the packaged resources.
 */
public final class ViewIds {

    public static final int et_content = com.lannelio.flame.R.id.et_content;

    public static final int fl_head = com.lannelio.flame.R.id.fl_head;

    public static final int fl_head1 = com.lannelio.flame.R.id.fl_head1;

    public static final int fl_head2 = com.lannelio.flame.R.id.fl_head2;

    public static final int fl_no_touch = com.lannelio.flame.R.id.fl_no_touch;

    public static final int iv_avatar = com.lannelio.flame.R.id.iv_avatar;

    public static final int iv_back = com.lannelio.flame.R.id.iv_back;

    public static final int iv_cancel = com.lannelio.flame.R.id.iv_cancel;

    public static final int iv_close = com.lannelio.flame.R.id.iv_close;

    public static final int iv_head = com.lannelio.flame.R.id.iv_head;

    public static final int iv_head1 = com.lannelio.flame.R.id.iv_head1;

    public static final int iv_head2 = com.lannelio.flame.R.id.iv_head2;

    public static final int iv_heart = com.lannelio.flame.R.id.iv_heart;

    public static final int iv_logo = com.lannelio.flame.R.id.iv_logo;

    public static final int iv_right = com.lannelio.flame.R.id.iv_right;

    public static final int iv_star = com.lannelio.flame.R.id.iv_star;

    public static final int ll_commit = com.lannelio.flame.R.id.ll_commit;

    public static final int recyclerView = com.lannelio.flame.R.id.recyclerView;

    public static final int rl_content = com.lannelio.flame.R.id.rl_content;

    public static final int rv_upi = com.lannelio.flame.R.id.rv_upi;

    public static final int rv_user = com.lannelio.flame.R.id.rv_user;

    public static final int tv_appName = com.lannelio.flame.R.id.tv_appName;

    public static final int tv_commit = com.lannelio.flame.R.id.tv_commit;

    public static final int tv_content = com.lannelio.flame.R.id.tv_content;

    public static final int tv_head_title = com.lannelio.flame.R.id.tv_head_title;

    public static final int tv_payWith = com.lannelio.flame.R.id.tv_payWith;

    public static final int tv_pos = com.lannelio.flame.R.id.tv_pos;

    public static final int tv_pos1 = com.lannelio.flame.R.id.tv_pos1;

    public static final int tv_pos2 = com.lannelio.flame.R.id.tv_pos2;

    public static final int tv_right = com.lannelio.flame.R.id.tv_right;

    public static final int tv_sure = com.lannelio.flame.R.id.tv_sure;

    public static final int tv_title = com.lannelio.flame.R.id.tv_title;

    public static final int tv_word_num = com.lannelio.flame.R.id.tv_word_num;

}
