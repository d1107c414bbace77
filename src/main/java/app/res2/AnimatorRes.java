/*
 * Gives names to integer animator and animation IDs as public static final int fields. Each field
 * is set from a literal, so it is a compile-time constant that the Java compiler copies into every
 * class that reads it; a changed value reaches only the classes that are recompiled.
 */
package app.res2;

public final class AnimatorRes {

    /**
     * chat礼物
     */
    public static final int animator_chat_gift = 2130837504;

    public static final int animator_chat_gift_light = 2130837505;

    /**
     * chat电话
     */
    public static final int animator_chat_phone = 2130837506;

    public static final int animator_head_up = 2130837507;

    public static final int animator_head_up_tail = 2130837508;

    public static final int animator_incoming_call = 2130837509;

    /**
     * The three head background values run consecutively from 2130837510 to 2130837512, but
     * nothing in the code keeps them that way, so refer to each one by its field rather than
     * adding an offset to the first.
     */
    public static final int animator_match_head_bg1 = 2130837510;

    public static final int animator_match_head_bg2 = 2130837511;

    public static final int animator_match_head_bg3 = 2130837512;

    /**
     * Values ascend through this file and must stay distinct. Java checks neither, and a repeated
     * number would make two names mean the same ID.
     */
    public static final int animator_touch_down = 2130837515;

    public static final int design_appbar_state_list_animator = 2130837516;

    public static final int design_fab_hide_motion_spec = 2130837517;

    public static final int design_fab_show_motion_spec = 2130837518;

    public static final int fragment_close_enter = 2130837519;

    public static final int fragment_close_exit = 2130837520;

    public static final int fragment_fade_enter = 2130837521;

    public static final int fragment_fade_exit = 2130837522;

    public static final int fragment_open_enter = 2130837523;

    public static final int fragment_open_exit = 2130837524;

    public static final int mtrl_btn_state_list_anim = 2130837525;

    public static final int mtrl_btn_unelevated_state_list_anim = 2130837526;

    public static final int mtrl_card_state_list_anim = 2130837527;

    public static final int mtrl_chip_state_list_anim = 2130837528;

    public static final int mtrl_extended_fab_change_size_motion_spec = 2130837529;

    public static final int mtrl_extended_fab_hide_motion_spec = 2130837530;

    public static final int mtrl_extended_fab_show_motion_spec = 2130837531;

    public static final int mtrl_extended_fab_state_list_animator = 2130837532;

    public static final int mtrl_fab_hide_motion_spec = 2130837533;

    public static final int mtrl_fab_show_motion_spec = 2130837534;

    public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837535;

    public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837536;

}
