package stringutil;

/** Builds log and message lines from parts. */
public final class StringHelper {

    private StringHelper() {
    }

    /** A builder holding first, second and third in order, ready for more appends. */
    public static StringBuilder concat(String first, String second, String third) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder;
    }
}
