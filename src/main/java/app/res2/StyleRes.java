package app.res2;

/**
 * Style resource IDs.
 * Each constant is the R value of the same name, so it always matches the packaged resources.
 */
public final class StyleRes {

    public static final int priPhoto = com.lannelio.flame.R.style.priPhoto;

}
