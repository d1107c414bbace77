package app.util;

/**
 * Argument checks.
 */
public final class Checks {

    private Checks() {
    }

    /** Returns value, or throws NullPointerException when it is null. */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return value;
    }
}
