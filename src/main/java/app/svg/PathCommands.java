package app.svg;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The path command letters the path parser splits on (absolute upper case, relative lower case):
 * the same letters as its tokenizer, "MLHVCSQRAZmlhvcsqraz".
 */
public final class PathCommands {

    public static final Set<String> commands = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "M", "L", "H", "V", "C", "S", "Q", "R", "A", "Z",
            "m", "l", "h", "v", "c", "s", "q", "r", "a", "z")));

    private PathCommands() {
    }
}
