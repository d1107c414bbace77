package res;

/**
 * Layout resource IDs of the popups, dialogs and list rows.
 * Each constant is the R value of the same name, so it always matches the packaged resources.
 */
public final class LayoutIds {

    public static final int dialog_comment_app = com.lannelio.flame.R.layout.dialog_comment_app;

    public static final int dialog_upi_pay = com.lannelio.flame.R.layout.dialog_upi_pay;

    public static final int item_dialog_comment_app = com.lannelio.flame.R.layout.item_dialog_comment_app;

    public static final int item_guide_user = com.lannelio.flame.R.layout.item_guide_user;

    public static final int item_jump = com.lannelio.flame.R.layout.item_jump;

    public static final int item_rv_upi = com.lannelio.flame.R.layout.item_rv_upi;

    public static final int item_scroll_page = com.lannelio.flame.R.layout.item_scroll_page;

    public static final int layout_quick_match = com.lannelio.flame.R.layout.layout_quick_match;

    public static final int pop_batch_say_hi = com.lannelio.flame.R.layout.pop_batch_say_hi;

    public static final int pop_batch_super_exposure = com.lannelio.flame.R.layout.pop_batch_super_exposure;

    public static final int pop_register_guide = com.lannelio.flame.R.layout.pop_register_guide;

}
