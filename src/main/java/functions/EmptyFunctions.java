package functions;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

/**
 * Do-nothing callbacks for observers that only care about some events (RxJava's own).
 */
public final class EmptyFunctions {
    public static final Action EMPTY_ACTION = Functions.EMPTY_ACTION;
    public static final Consumer<Object> EMPTY_CONSUMER = Functions.emptyConsumer();

    private EmptyFunctions() {
    }
}
