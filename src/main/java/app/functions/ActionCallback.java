package app.functions;

import io.reactivex.functions.Action;

/**
 * A step run once when a request ends (e.g. passed to doFinally).
 */
public interface ActionCallback extends Action {
}
