package calldata;

import call.CallData;

/**
 * Loading the data of a call.
 */
public final class CallDataRepository {

    private CallDataRepository() {
    }

    /** Result of loading a call's data. */
    public interface Callback {
        void onLoaded(CallData data);

        void onFailed();
    }
}
