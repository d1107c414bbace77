/*
 * Holds fixed integer identifier constants, one per named entry, grouped by name prefix and listed
 * in ascending numeric order that follows the alphabetical order of the names. Some fields get
 * their value in the declaration, which makes them compile-time constants. The rest are blank
 * finals that the static block at the end fills in. The two kinds read the same to callers but
 * behave differently: an inline value is copied into referencing classes when they are compiled,
 * while a static-block value is fetched at run time after this class has been initialized.
 */
package app.res;

/**
 * The class is final and declares no methods, so it serves only as a namespace for its constants.
 * Each value in this class is distinct from every other value here.
 */
public final class DrawableIds {
    /**
     * Blank final with no initializer; its value is assigned once in the static block. Because of
     * that it is not a compile-time constant, so it cannot be used as a switch case label or in an
     * annotation, and reading it runs this class's initializer first.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;
    /**
     * Compile-time constant: the compiler copies this value into every class that names it, so
     * changing it here only reaches callers after they are recompiled too.
     */
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material;
    public static final int abc_btn_check_material;
    public static final int abc_btn_check_material_anim;
    /**
     * Worked example of the sequence: abc_btn_check_material_anim is set to 2131230731 in the
     * static block, and these two follow as 2131230732 and 2131230733. The next field,
     * abc_btn_colored_material, picks up 2131230734 in the static block.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material;
    public static final int abc_btn_radio_material_anim;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background;
    public static final int abc_edit_text_material;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_voice_search_api_material = 2131230760;
    public static final int abc_item_background_holo_dark = 2131230761;
    public static final int abc_item_background_holo_light = 2131230762;
    public static final int abc_list_divider_material = 2131230763;
    public static final int abc_list_divider_mtrl_alpha;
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
    public static final int abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_indicator_material;
    public static final int abc_ratingbar_material;
    public static final int abc_ratingbar_small_material;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230784;
    public static final int abc_seekbar_thumb_material;
    public static final int abc_seekbar_tick_mark_material;
    public static final int abc_seekbar_track_material;
    public static final int abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material;
    public static final int abc_star_black_48dp;
    public static final int abc_star_half_black_48dp;
    public static final int abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
    public static final int abc_text_cursor_material;
    public static final int abc_text_select_handle_left_mtrl;
    public static final int abc_text_select_handle_middle_mtrl;
    public static final int abc_text_select_handle_right_mtrl;
    public static final int abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material;
    /**
     * Closes the abc_ run at 2131230805. The run starts at 2131230727, so it covers 79 consecutive
     * values for its 79 fields with no gaps, shared between inline and static-block assignments.
     */
    public static final int abc_vector_test = 2131230805;
    /**
     * The btn_ group starts a separate run at 2131230940. It is not contiguous: 2131230944 is
     * skipped between the unchecked-to-checked animation and btn_radio_off_mtrl.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230940;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230941;
    public static final int btn_checkbox_unchecked_mtrl = 2131230942;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230943;
    public static final int btn_radio_off_mtrl = 2131230945;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230946;
    public static final int btn_radio_on_mtrl = 2131230947;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230948;
    /**
     * The twelve notification entries take 2131231149 through 2131231160 in order, with no gaps.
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
     * The tooltip pair takes two adjacent values, 2131231332 and 2131231333, well after the
     * notification run.
     */
    public static final int tooltip_frame_dark = 2131231332;
    public static final int tooltip_frame_light = 2131231333;

    static {
        // Runs once, when the class is initialized. Each blank final above must be assigned
        // exactly once here, or the class fails to compile. The values fill the gaps between the
        // inline ones; for example, 2131230727 sits just before the inline 2131230728 of
        // abc_action_bar_item_background_material.
        abc_ab_share_pack_mtrl_alpha = 2131230727;
        abc_btn_borderless_material = 2131230729;
        abc_btn_check_material = 2131230730;
        abc_btn_check_material_anim = 2131230731;
        abc_btn_colored_material = 2131230734;
        abc_btn_default_mtrl_shape = 2131230735;
        abc_btn_radio_material = 2131230736;
        abc_btn_radio_material_anim = 2131230737;
        abc_cab_background_internal_bg = 2131230742;
        abc_cab_background_top_material = 2131230743;
        abc_cab_background_top_mtrl_alpha = 2131230744;
        abc_dialog_material_background = 2131230746;
        abc_edit_text_material = 2131230747;
        abc_ic_commit_search_api_mtrl_alpha = 2131230751;
        abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
        abc_ic_menu_cut_mtrl_alpha = 2131230754;
        abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
        abc_ic_menu_selectall_mtrl_alpha = 2131230757;
        abc_ic_menu_share_mtrl_alpha = 2131230758;
        abc_list_divider_mtrl_alpha = 2131230764;
        abc_menu_hardkey_panel_mtrl_mult = 2131230775;
        abc_popup_background_mtrl_mult = 2131230776;
        abc_ratingbar_indicator_material = 2131230777;
        abc_ratingbar_material = 2131230778;
        abc_ratingbar_small_material = 2131230779;
        abc_seekbar_thumb_material = 2131230785;
        abc_seekbar_tick_mark_material = 2131230786;
        abc_seekbar_track_material = 2131230787;
        abc_spinner_mtrl_am_alpha = 2131230788;
        abc_spinner_textfield_background_material = 2131230789;
        abc_star_black_48dp = 2131230790;
        abc_star_half_black_48dp = 2131230791;
        abc_switch_thumb_material = 2131230792;
        abc_switch_track_mtrl_alpha = 2131230793;
        abc_tab_indicator_material = 2131230794;
        abc_text_cursor_material = 2131230796;
        abc_text_select_handle_left_mtrl = 2131230797;
        abc_text_select_handle_middle_mtrl = 2131230798;
        abc_text_select_handle_right_mtrl = 2131230799;
        abc_textfield_activated_mtrl_alpha = 2131230800;
        abc_textfield_default_mtrl_alpha = 2131230801;
        abc_textfield_search_activated_mtrl_alpha = 2131230802;
        abc_textfield_search_default_mtrl_alpha = 2131230803;
        // Last assignment, 2131230804, one below the inline abc_vector_test value. After this line
        // every field in the class holds its value.
        abc_textfield_search_material = 2131230804;
    }
}
