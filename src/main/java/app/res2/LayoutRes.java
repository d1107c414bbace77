package app.res2;

/**
 * Layout resource IDs of the chat, call and gift screens.
 * Each constant is the R value of the same name, so it always matches the packaged resources.
 */
public final class LayoutRes {

    public static final int activity_nertc_end = com.lannelio.flame.R.layout.activity_nertc_end;

    public static final int activity_preview_video_strategy = com.lannelio.flame.R.layout.activity_preview_video_strategy;

    public static final int consume_pri_photo_item_view = com.lannelio.flame.R.layout.consume_pri_photo_item_view;

    public static final int dialog_pri_photo = com.lannelio.flame.R.layout.dialog_pri_photo;

    public static final int item_ask_gifts = com.lannelio.flame.R.layout.item_ask_gifts;

    public static final int item_gift = com.lannelio.flame.R.layout.item_gift;

    public static final int item_match_words = com.lannelio.flame.R.layout.item_match_words;

    public static final int layout_call = com.lannelio.flame.R.layout.layout_call;

    public static final int layout_gift_page = com.lannelio.flame.R.layout.layout_gift_page;

    public static final int layout_toast_notification = com.lannelio.flame.R.layout.layout_toast_notification;

    public static final int woo_im_actions_item = com.lannelio.flame.R.layout.woo_im_actions_item;

    public static final int woo_im_emoji_item_layout = com.lannelio.flame.R.layout.woo_im_emoji_item_layout;

    public static final int woo_im_emoji_layout = com.lannelio.flame.R.layout.woo_im_emoji_layout;

    public static final int woo_im_emoji_page_layout = com.lannelio.flame.R.layout.woo_im_emoji_page_layout;

    public static final int woo_im_emoji_point = com.lannelio.flame.R.layout.woo_im_emoji_point;

    public static final int woo_im_msg_actions_layout = com.lannelio.flame.R.layout.woo_im_msg_actions_layout;

    public static final int woo_im_msg_fragment = com.lannelio.flame.R.layout.woo_im_msg_fragment;

    public static final int woo_im_msg_item_ask_for_gift = com.lannelio.flame.R.layout.woo_im_msg_item_ask_for_gift;

    public static final int woo_im_msg_item_audio = com.lannelio.flame.R.layout.woo_im_msg_item_audio;

    public static final int woo_im_msg_item_location = com.lannelio.flame.R.layout.woo_im_msg_item_location;

    public static final int woo_im_msg_item_unknown = com.lannelio.flame.R.layout.woo_im_msg_item_unknown;

}
