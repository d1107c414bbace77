package app.res2;

/**
 * Color resource IDs.
 * Each constant is the R value of the same name, so it always matches the packaged resources.
 */
public final class ColorRes {

    public static final int black = com.lannelio.flame.R.color.black;

    public static final int transparent = com.lannelio.flame.R.color.transparent;

    public static final int white = com.lannelio.flame.R.color.white;

}
