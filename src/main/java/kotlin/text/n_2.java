package kotlin.text;

/**
 * Substring check used when normalising form values.
 */
public final class n_2 {

    /** Whether s contains part. */
    public static boolean s1(String s, String part) {
        return s.contains(part);
    }
}
