/*
 * The class holds only named int constants with fixed values, listed in strictly ascending order
 * and with gaps between some blocks. Each is static final with a constant initializer, so javac
 * copies the value into every class that uses it. Changing a number here has no effect on those
 * classes until they are recompiled.
 */
package app.callbacks2;

/**
 * Fields are meant to be read statically. No instance state or behaviour exists.
 */
public final class DrawableIds {

    /**
     * Every value is a compile-time constant, and all of them differ, so any of them can serve as
     * a switch case label without clashing.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

    public static final int abc_action_bar_item_background_material = 2131230728;

    public static final int abc_btn_borderless_material = 2131230729;

    public static final int abc_btn_check_material = 2131230730;

    public static final int abc_btn_check_material_anim = 2131230731;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;

    public static final int abc_btn_colored_material = 2131230734;

    public static final int abc_btn_default_mtrl_shape = 2131230735;

    public static final int abc_btn_radio_material = 2131230736;

    public static final int abc_btn_radio_material_anim = 2131230737;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;

    public static final int abc_cab_background_internal_bg = 2131230742;

    public static final int abc_cab_background_top_material = 2131230743;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;

    public static final int abc_control_background_material = 2131230745;

    public static final int abc_dialog_material_background = 2131230746;

    public static final int abc_edit_text_material = 2131230747;

    public static final int abc_ic_ab_back_material = 2131230748;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;

    public static final int abc_ic_clear_material = 2131230750;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

    public static final int abc_ic_go_search_api_material = 2131230752;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;

    public static final int abc_ic_menu_overflow_material = 2131230755;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;

    public static final int abc_ic_search_api_material = 2131230759;

    public static final int abc_ic_voice_search_api_material = 2131230760;

    public static final int abc_item_background_holo_dark = 2131230761;

    public static final int abc_item_background_holo_light = 2131230762;

    public static final int abc_list_divider_material = 2131230763;

    public static final int abc_list_divider_mtrl_alpha = 2131230764;

    public static final int abc_list_focused_holo = 2131230765;

    public static final int abc_list_longpressed_holo = 2131230766;

    public static final int abc_list_pressed_holo_dark = 2131230767;

    public static final int abc_list_pressed_holo_light = 2131230768;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230769;

    public static final int abc_list_selector_background_transition_holo_light = 2131230770;

    public static final int abc_list_selector_disabled_holo_dark = 2131230771;

    public static final int abc_list_selector_disabled_holo_light = 2131230772;

    public static final int abc_list_selector_holo_dark = 2131230773;

    public static final int abc_list_selector_holo_light = 2131230774;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230775;

    public static final int abc_popup_background_mtrl_mult = 2131230776;

    public static final int abc_ratingbar_indicator_material = 2131230777;

    public static final int abc_ratingbar_material = 2131230778;

    public static final int abc_ratingbar_small_material = 2131230779;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230784;

    public static final int abc_seekbar_thumb_material = 2131230785;

    public static final int abc_seekbar_tick_mark_material = 2131230786;

    public static final int abc_seekbar_track_material = 2131230787;

    public static final int abc_spinner_mtrl_am_alpha = 2131230788;

    public static final int abc_spinner_textfield_background_material = 2131230789;

    /**
     * The value jumps from 2131230789 to 2131230792, and no field in this class holds the two
     * numbers in between.
     */
    public static final int abc_switch_thumb_material = 2131230792;

    public static final int abc_switch_track_mtrl_alpha = 2131230793;

    public static final int abc_tab_indicator_material = 2131230794;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230795;

    public static final int abc_text_cursor_material = 2131230796;

    /**
     * Skips from 2131230796 to 2131230800, leaving three values unassigned here.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230800;

    public static final int abc_textfield_default_mtrl_alpha = 2131230801;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;

    public static final int abc_textfield_search_material = 2131230804;

    public static final int abc_vector_test = 2131230805;

    /**
     * A large gap follows 2131230805, and numbering resumes at 2131230940.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230940;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230941;

    public static final int btn_checkbox_unchecked_mtrl = 2131230942;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230943;

    /**
     * 2131230944 is not used by any field between the checkbox and radio entries.
     */
    public static final int btn_radio_off_mtrl = 2131230945;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230946;

    public static final int btn_radio_on_mtrl = 2131230947;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230948;

    /**
     * Resumes at 2131230958 after 2131230948.
     */
    public static final int com_facebook_auth_dialog_background = 2131230958;

    public static final int com_facebook_auth_dialog_cancel_background = 2131230959;

    public static final int com_facebook_auth_dialog_header_background = 2131230960;

    public static final int com_facebook_button_background = 2131230961;

    public static final int com_facebook_button_icon = 2131230962;

    public static final int com_facebook_button_like_background = 2131230963;

    public static final int com_facebook_button_like_icon_selected = 2131230964;

    public static final int com_facebook_close = 2131230965;

    public static final int com_facebook_favicon_blue = 2131230966;

    public static final int com_facebook_profile_picture_blank_portrait = 2131230967;

    public static final int com_facebook_profile_picture_blank_square = 2131230968;

    public static final int com_facebook_tooltip_black_background = 2131230969;

    public static final int com_facebook_tooltip_black_bottomnub = 2131230970;

    public static final int com_facebook_tooltip_black_topnub = 2131230971;

    public static final int com_facebook_tooltip_black_xout = 2131230972;

    public static final int com_facebook_tooltip_blue_background = 2131230973;

    public static final int com_facebook_tooltip_blue_bottomnub = 2131230974;

    public static final int com_facebook_tooltip_blue_topnub = 2131230975;

    public static final int com_facebook_tooltip_blue_xout = 2131230976;

    /**
     * Jumps from 2131230976 to 2131231149.
     */
    public static final int notification_action_background = 2131231149;

    public static final int notification_bg = 2131231150;

    public static final int notification_bg_low = 2131231151;

    public static final int notification_bg_low_normal = 2131231152;

    public static final int notification_bg_low_pressed = 2131231153;

    public static final int notification_bg_normal = 2131231154;

    public static final int notification_bg_normal_pressed = 2131231155;

    public static final int notification_icon_background = 2131231156;

    public static final int notification_template_icon_bg = 2131231157;

    public static final int notification_template_icon_low_bg = 2131231158;

    public static final int notification_tile_bg = 2131231159;

    public static final int notify_panel_notification_icon_bg = 2131231160;

    /**
     * The last block starts at 2131231332, well past the previous value of 2131231160.
     */
    public static final int tooltip_frame_dark = 2131231332;

    public static final int tooltip_frame_light = 2131231333;
}
