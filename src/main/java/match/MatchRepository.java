package match;

import androidx.lifecycle.MutableLiveData;

/** Price settings of matching: the diamonds one match costs, shown on the Match screen and the recharge hint. */
public final class MatchRepository {

    /** Diamonds per match, for screens that show it live. */
    public final MutableLiveData<Integer> matchPrice = new MutableLiveData<>();

    public final CoinSettings coinSettings = new CoinSettings();

    private MatchRepository() {
    }

    /** Coin amounts of matching. */
    public static final class CoinSettings {

        /** Diamonds needed to open one match. */
        public int openOfCoin;

        public int getOpenOfCoin() {
            return openOfCoin;
        }
    }

    public static final class Holder {
        public static final MatchRepository INSTANCE = new MatchRepository();
    }
}
