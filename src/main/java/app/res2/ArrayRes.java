/*
 * Names five array IDs as literal int constants, 2130903040 to 2130903044 in the order listed,
 * which the compiler inlines into every class that reads them.
 */
package app.res2;

public final class ArrayRes {

    public static final int exo_playback_speeds = 2130903040;

    public static final int exo_speed_multiplied_by_100 = 2130903041;

    public static final int match_filter_array = 2130903042;

    public static final int str_sayhi_10_contents = 2130903043;

    public static final int week = 2130903044;

}
