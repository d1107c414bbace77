/*
 * Maps drawable names to integer IDs through public static final int constants. Most fields hold
 * literals, so they are compile-time constants copied into each class that reads them, and a
 * changed number reaches only recompiled classes. The last five fields instead copy fields of
 * com.lannelio.flame.R.mipmap, so their values follow R rather than a number written here. The
 * order of fields in the file has no effect; only each field's value matters to a caller.
 */
package app.res2;

/**
 * Values must stay pairwise distinct, as they are now. The compiler does not check this, and a
 * repeated number would make two names resolve to the same image.
 */
public final class DrawableRes {

    public static final int audio_call_left_black_icon = 2131689475;

    public static final int audio_call_left_white_icon = 2131689476;

    public static final int audio_call_red_icon = 2131689477;

    public static final int bg_chat_edit = 2131689482;

    public static final int bg_edit_pop_sayhi = 2131689483;

    public static final int bg_gift_chat_guang = 2131689484;

    public static final int bg_location_novip = 2131689485;

    public static final int bg_location_vip = 2131689486;

    /**
     * Placed among the bg_ entries but valued 2131689533, which falls between ic_chat_match
     * (2131689532) and ic_default_circle_portriat (2131689534), so reading this file top to bottom
     * does not give ascending values.
     */
    public static final int ic_country_placeholder = 2131689533;

    /**
     * The bg_match_call values ascend in the text order of the names, not in the numeric order of
     * the suffix. bg_match_call1 is 2131689489, the next value, 2131689490, is bg_match_call10,
     * and bg_match_call2 is 2131689497. Code that picks one of the sixteen numbered backgrounds
     * must map the number to its field, for example through an array of these constants, rather
     * than add it to bg_match_call1.
     */
    public static final int bg_match_call = 2131689488;

    public static final int bg_match_call1 = 2131689489;

    public static final int bg_match_call10 = 2131689490;

    public static final int bg_match_call11 = 2131689491;

    public static final int bg_match_call12 = 2131689492;

    public static final int bg_match_call13 = 2131689493;

    public static final int bg_match_call14 = 2131689494;

    public static final int bg_match_call15 = 2131689495;

    public static final int bg_match_call16 = 2131689496;

    public static final int bg_match_call2 = 2131689497;

    public static final int bg_match_call3 = 2131689498;

    public static final int bg_match_call4 = 2131689499;

    public static final int bg_match_call5 = 2131689500;

    public static final int bg_match_call6 = 2131689501;

    public static final int bg_match_call7 = 2131689502;

    public static final int bg_match_call8 = 2131689503;

    public static final int bg_match_call9 = 2131689504;

    public static final int chat_msg_fail_tip = 2131689510;

    public static final int comment_back = 2131689511;

    public static final int comment_bg = 2131689512;

    public static final int error_placeholder = 2131689515;

    public static final int first_guide_top = 2131689520;

    public static final int gif_air_heart = 2131689522;

    public static final int gif_heart_broken = 2131689523;

    public static final int ic_chat_match = 2131689532;

    public static final int ic_default_circle_portriat = 2131689534;

    public static final int ic_diamond_dialog_top = 2131689537;

    public static final int ic_diamonds_ask_gift = 2131689538;

    public static final int ic_gift_ask_title = 2131689539;

    public static final int ic_like_match = 2131689543;

    public static final int ic_match_call_btn_normal = 2131689544;

    public static final int ic_match_call_btn_press = 2131689545;

    public static final int ic_match_call_land = 2131689546;

    public static final int ic_no_network = 2131689551;

    public static final int ic_recharge_dialog_top = 2131689552;

    public static final int ic_report_match = 2131689553;

    public static final int ic_strategy_audio = 2131689554;

    public static final int ic_strategy_call = 2131689555;

    public static final int ic_strategy_video = 2131689556;

    public static final int ic_vip_back_top2 = 2131689558;

    public static final int icon_add_friend_match = 2131689559;

    public static final int icon_adress = 2131689560;

    public static final int icon_adress_show = 2131689561;

    public static final int icon_call_follow = 2131689564;

    public static final int icon_chat_accept_audio = 2131689565;

    public static final int icon_chat_accept_video = 2131689566;

    public static final int icon_chat_audio = 2131689567;

    public static final int icon_chat_camera_switch = 2131689568;

    public static final int icon_chat_camera_switch2 = 2131689569;

    public static final int icon_chat_diamonds = 2131689570;

    public static final int icon_chat_gift = 2131689571;

    public static final int icon_chat_gift_kuohao = 2131689572;

    public static final int icon_chat_keyboard = 2131689573;

    public static final int icon_chat_menu_face = 2131689574;

    public static final int icon_chat_menu_gift = 2131689575;

    public static final int icon_chat_menu_phone = 2131689576;

    public static final int icon_chat_menu_picture = 2131689577;

    public static final int icon_chat_menu_video = 2131689578;

    public static final int icon_chat_more = 2131689579;

    public static final int icon_chat_qa = 2131689580;

    public static final int icon_chat_reject = 2131689581;

    public static final int icon_chat_send = 2131689582;

    public static final int icon_chat_video = 2131689583;

    public static final int icon_chat_voice_off = 2131689584;

    public static final int icon_chat_voice_on = 2131689585;

    public static final int icon_close_match = 2131689588;

    public static final int icon_close_sayhi = 2131689589;

    public static final int icon_float_phone = 2131689594;

    public static final int icon_gift_btn = 2131689596;

    public static final int icon_gift_call = 2131689597;

    public static final int icon_gold_match_call = 2131689598;

    public static final int icon_heart_video_call = 2131689600;

    public static final int icon_height_video = 2131689602;

    public static final int icon_human_verify = 2131689603;

    public static final int icon_it_info_video = 2131689607;

    public static final int icon_local_down = 2131689610;

    public static final int icon_local_up = 2131689611;

    public static final int icon_location_label = 2131689612;

    public static final int icon_location_video = 2131689613;

    public static final int icon_location_vip = 2131689614;

    public static final int icon_logo = 2131689618;

    public static final int icon_msg_list_empty = 2131689620;

    public static final int icon_percent_add_1 = 2131689622;

    public static final int icon_phone_verify = 2131689623;

    public static final int icon_placeholder = 2131689624;

    public static final int icon_player_play = 2131689625;

    public static final int icon_right_black = 2131689633;

    public static final int icon_small_screen = 2131689634;

    public static final int icon_translating_match = 2131689637;

    public static final int icon_upi_close = 2131689638;

    public static final int icon_video_man = 2131689642;

    public static final int icon_video_phone = 2131689645;

    public static final int icon_video_woman = 2131689647;

    public static final int icon_voice_add = 2131689649;

    public static final int icon_voice_switch = 2131689650;

    public static final int img_top_pri_photo = 2131689657;

    public static final int iv_close_pri_phtoto = 2131689663;

    public static final int level_card_bg_place_holder = 2131689664;

    public static final int level_small_icon_place_holder = 2131689667;

    public static final int lock_pri_photo = 2131689671;

    public static final int msg_avatar_placeholder = 2131689684;

    public static final int normal_back = 2131689701;

    public static final int picture_placeholder = 2131689716;

    /**
     * The three star images are consecutive: 2131689725 for half, 2131689726 for normal and
     * 2131689727 for pressed. That order holds only while all three keep these literals, so choose
     * the state by field name.
     */
    public static final int star_half = 2131689725;

    public static final int star_normal = 2131689726;

    public static final int star_press = 2131689727;

    public static final int super_exposure = 2131689728;

    public static final int super_exposure_z = 2131689729;

    public static final int today_is_fate_top = 2131689733;

    public static final int today_safa = 2131689734;

    /**
     * Translation icons come in gray and white, each with a btn and a loading image. Moving
     * between idle and loading within one colour means switching to the other field of the same
     * colour, since the four values are separate literals.
     */
    public static final int translate_ic_gray_btn = 2131689735;

    public static final int translate_ic_gray_loading = 2131689736;

    public static final int translate_ic_white_btn = 2131689737;

    public static final int translate_ic_white_loading = 2131689738;

    public static final int video_call_left_black_icon = 2131689745;

    public static final int video_call_left_white_icon = 2131689746;

    public static final int video_strategy_vip = 2131689749;

    public static final int video_strategy_watch = 2131689750;

    public static final int video_strategy_watch_bg = 2131689751;

    public static final int white_back = 2131689759;

    /**
     * Used by the chat input code but not listed above, so these take their values from R.
     */
    public static final int bg_chat_voice_press = com.lannelio.flame.R.mipmap.bg_chat_voice_press;

    /**
     * Read from a different R field than bg_chat_voice_press, so the similar names do not make one
     * an alias of the other.
     */
    public static final int bg_chat_voice_pressed = com.lannelio.flame.R.mipmap.bg_chat_voice_pressed;

    public static final int woo_im_cancel_record = com.lannelio.flame.R.mipmap.woo_im_cancel_record;

    public static final int woo_im_moon_page_noselected = com.lannelio.flame.R.mipmap.woo_im_moon_page_noselected;

    public static final int woo_im_moon_page_select = com.lannelio.flame.R.mipmap.woo_im_moon_page_select;

}
