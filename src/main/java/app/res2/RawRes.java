/*
 * Names eight raw resource IDs as literal int constants, consecutive from 2131820544 to 2131820551
 * in the order listed, which the compiler inlines into each class that reads them.
 */
package app.res2;

public final class RawRes {

    public static final int get_gold = 2131820544;

    public static final int jump = 2131820545;

    public static final int jump_down = 2131820546;

    public static final int jump_up = 2131820547;

    public static final int match_success = 2131820548;

    public static final int places_keep = 2131820549;

    public static final int ps_click_music = 2131820550;

    public static final int waiting_answer = 2131820551;

}
