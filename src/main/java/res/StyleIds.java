package res;

/**
 * Style resource IDs.
 * Each constant is the R value of the same name, so it always matches the packaged resources.
 */
public final class StyleIds {

    public static final int BaseDialog = com.lannelio.flame.R.style.BaseDialog;

}
