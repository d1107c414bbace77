package match;

import androidx.lifecycle.MutableLiveData;

import com.lannelio.woochat.custom.CallPriceConfig;
import com.lannelio.woodata.entities.request.AudioVideoReq;
import com.lannelio.woodata.entities.response.AudioVideoRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;
import com.lannelio.woodata.local.KeyValueData;

import java.util.List;

import app.http.RequestHelper;

/** Price settings of matching: the diamonds one match costs, shown on the Match screen and the recharge hint. */
public final class MatchRepository {

    /** Diamonds per match, for screens that show it live. */
    public final MutableLiveData<Integer> matchPrice = new MutableLiveData<>();

    public final CoinSettings coinSettings = new CoinSettings();

    private MatchRepository() {
    }

    /**
     * Asks the backend for the price of a video call, which is what a match costs (the match's
     * diamond check is made for "videoChat"), and publishes it to matchPrice, coinSettings and
     * CallPriceConfig (the price every outgoing video call shows and charges).
     */
    public void loadPrice() {
        AudioVideoReq req = new AudioVideoReq();
        req.stringId = KeyValueData.getInstance().getLoginUser().userStringId;
        req.type = "videoChat";
        RequestHelper.requestList("/x3L6n_NEc4iuPsPGQilT1g==/tbWbPe3Y-s106ZNul8od8eFrgxNnUhYfVMtZq0Jm4X5UKN7RcjCQw888WKVU4ZQy", req,
                AudioVideoRe.class, new HttpResponeListenerImpl<List<AudioVideoRe>>() {
                    @Override
                    public void onSuccess(String url, List<AudioVideoRe> prices) {
                        super.onSuccess(url, prices);
                        if (!prices.isEmpty()) {
                            coinSettings.openOfCoin = prices.get(0).cost;
                            CallPriceConfig.Holder.INSTANCE.videoCallPrice = prices.get(0).cost;
                            matchPrice.postValue(prices.get(0).cost);
                        }
                    }
                });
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
