package res;

/**
 * Color resource IDs.
 * Each constant is the R value of the same name, so it always matches the packaged resources.
 */
public final class ColorIds {

    public static final int white = com.lannelio.flame.R.color.white;

}
