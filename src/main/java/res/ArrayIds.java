package res;

/**
 * Array resource IDs.
 * Each constant is the R value of the same name, so it always matches the packaged resources.
 */
public final class ArrayIds {

    public static final int str_sayhi_10_contents = com.lannelio.flame.R.array.str_sayhi_10_contents;

}
