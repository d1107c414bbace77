package kotlin.text;

/**
 * String prefix check used when normalising form values.
 */
public final class j_2 {

    /** Whether s starts with prefix, ignoring case when ignoreCase is set. */
    public static boolean q1(String s, String prefix, boolean ignoreCase) {
        return s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
