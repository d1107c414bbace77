/* The app's own consumer role placed in the IM SDK's package (not an SDK class): implemented by y_2 and the two CallbackDispatchers. */
package com.netease.nimlib.u;

public final class e_2 {
    private e_2() {
    }

    public interface a_2 {
        void accept(Object value);

        /** The value mapped by the implementor's kind (y_2 and both CallbackDispatchers implement it). */
        Object transform(Object value);
    }
}
