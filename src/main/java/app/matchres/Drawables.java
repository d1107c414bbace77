package app.matchres;

/**
 * Image resource IDs of the match screen. The images are in the mipmap type, like those of app.res2.DrawableRes.
 * Each constant is the R value of the same name, so it always matches the packaged resources.
 */
public final class Drawables {

    public static final int bg_match_call1 = com.lannelio.flame.R.mipmap.bg_match_call1;

    public static final int bg_match_call2 = com.lannelio.flame.R.mipmap.bg_match_call2;

    public static final int bg_match_call3 = com.lannelio.flame.R.mipmap.bg_match_call3;

    public static final int bg_match_call4 = com.lannelio.flame.R.mipmap.bg_match_call4;

    public static final int bg_match_call5 = com.lannelio.flame.R.mipmap.bg_match_call5;

    public static final int bg_match_call6 = com.lannelio.flame.R.mipmap.bg_match_call6;

    public static final int bg_match_call7 = com.lannelio.flame.R.mipmap.bg_match_call7;

    public static final int bg_match_call8 = com.lannelio.flame.R.mipmap.bg_match_call8;

    public static final int bg_match_call9 = com.lannelio.flame.R.mipmap.bg_match_call9;

    public static final int bg_match_call10 = com.lannelio.flame.R.mipmap.bg_match_call10;

    public static final int bg_match_call11 = com.lannelio.flame.R.mipmap.bg_match_call11;

    public static final int bg_match_call12 = com.lannelio.flame.R.mipmap.bg_match_call12;

    public static final int bg_match_call13 = com.lannelio.flame.R.mipmap.bg_match_call13;

    public static final int bg_match_call14 = com.lannelio.flame.R.mipmap.bg_match_call14;

    public static final int bg_match_call15 = com.lannelio.flame.R.mipmap.bg_match_call15;

    public static final int bg_match_call16 = com.lannelio.flame.R.mipmap.bg_match_call16;

    public static final int ic_default_circle_portriat = com.lannelio.flame.R.mipmap.ic_default_circle_portriat;

}
