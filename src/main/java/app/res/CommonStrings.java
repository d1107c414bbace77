package app.res;

/**
 * String resource IDs shared by dialogs, popups and loading views.
 * Each constant is the R value of the same name, so it always matches the packaged resources.
 */
public final class CommonStrings {

    public static final int one_click_suc = com.lannelio.flame.R.string.one_click_suc;

    public static final int str_get = com.lannelio.flame.R.string.str_get;

    public static final int str_loading = com.lannelio.flame.R.string.str_loading;

    public static final int str_no_sayhi_10_content = com.lannelio.flame.R.string.str_no_sayhi_10_content;

    public static final int str_no_sayhi_10_title = com.lannelio.flame.R.string.str_no_sayhi_10_title;

    public static final int str_say_hello = com.lannelio.flame.R.string.str_say_hello;

    public static final int str_sayhi_10_title = com.lannelio.flame.R.string.str_sayhi_10_title;

}
