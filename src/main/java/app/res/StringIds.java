/*
 * Holds integer identifier constants for named string entries. The abc_ entries occupy one
 * consecutive run, from 2131886094 to 2131886120, mixing inline compile-time constants with blank
 * finals that the static block assigns. Two further entries sit at separate, higher values.
 */
package app.res;

public final class StringIds {
    public static final int abc_action_bar_home_description = 2131886094;
    /**
     * Blank final assigned 2131886095 in the static block, between the inline 2131886094 above and
     * 2131886096 below.
     */
    public static final int abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = 2131886096;
    public static final int abc_action_mode_done = 2131886097;
    public static final int abc_activity_chooser_view_see_all = 2131886098;
    public static final int abc_activitychooserview_choose_application = 2131886099;
    public static final int abc_capital_off;
    public static final int abc_capital_on;
    public static final int abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label;
    public static final int abc_search_hint = 2131886112;
    public static final int abc_searchview_description_clear = 2131886113;
    public static final int abc_searchview_description_query = 2131886114;
    public static final int abc_searchview_description_search;
    public static final int abc_searchview_description_submit = 2131886116;
    public static final int abc_searchview_description_voice = 2131886117;
    public static final int abc_shareactionprovider_share_with = 2131886118;
    public static final int abc_shareactionprovider_share_with_application = 2131886119;
    public static final int abc_toolbar_collapse_description = 2131886120;
    /**
     * Leaves the abc_ run: this value and status_bar_notification_info_overflow (2131886763) are
     * not adjacent to it or to each other.
     */
    public static final int search_menu_title = 2131886739;
    public static final int status_bar_notification_info_overflow = 2131886763;

    static {
        // Assigned once at class initialization. Removing any line here leaves a blank final
        // unassigned, which fails compilation.
        abc_action_bar_up_description = 2131886095;
        abc_capital_off = 2131886100;
        abc_capital_on = 2131886101;
        abc_menu_alt_shortcut_label = 2131886102;
        abc_menu_ctrl_shortcut_label = 2131886103;
        abc_menu_delete_shortcut_label = 2131886104;
        abc_menu_enter_shortcut_label = 2131886105;
        abc_menu_function_shortcut_label = 2131886106;
        abc_menu_meta_shortcut_label = 2131886107;
        abc_menu_shift_shortcut_label = 2131886108;
        abc_menu_space_shortcut_label = 2131886109;
        abc_menu_sym_shortcut_label = 2131886110;
        abc_prepend_shortcut_label = 2131886111;
        // Fills 2131886115, the only static-block value between the inline 2131886114 and
        // 2131886116.
        abc_searchview_description_search = 2131886115;
    }
}
