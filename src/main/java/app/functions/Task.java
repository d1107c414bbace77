package app.functions;

import io.reactivex.functions.Action;

/** Work run once when a stream ends (as an Rx doFinally/onComplete action). */
public interface Task extends Action {

    @Override
    void run();
}
