package match;

import androidx.lifecycle.MutableLiveData;

/**
 * Whether quick match is open for this user, as the backend answers it: {@link #openMatch} for the
 * Match tab (open-match type "2") and {@link #openMatchExtra} for the quick-match button (type "3").
 */
public final class MatchManager {

    public final MutableLiveData<Boolean> openMatch = new MutableLiveData<>();
    public final MutableLiveData<Boolean> openMatchExtra = new MutableLiveData<>();

    private MatchManager() {
    }

    public static final class Holder {
        public static final MatchManager INSTANCE = new MatchManager();
    }
}
