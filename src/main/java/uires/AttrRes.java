package uires;

/**
 * Theme attribute IDs.
 * Each constant is the R value of the same name, so it always matches the packaged resources.
 */
public final class AttrRes {

    public static final int colorPrimary = com.lannelio.flame.R.attr.colorPrimary;

}
