package app.functions;

import io.reactivex.functions.Consumer;

/** Receives one value of a stream (next item, error, subscription or progress), as an Rx consumer. */
public interface ValueTransformer extends Consumer<Object> {

    @Override
    void accept(Object value);
}
