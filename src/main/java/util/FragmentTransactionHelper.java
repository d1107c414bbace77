package util;

import java.io.File;

/**
 * Small string and file helpers.
 */
public final class FragmentTransactionHelper {

    private FragmentTransactionHelper() {
    }

    /** A builder holding the parts joined in order, for the caller to append to. */
    public static StringBuilder join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** Whether a file exists at path. */
    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }
}
