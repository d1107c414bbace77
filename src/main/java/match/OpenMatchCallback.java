package match;

import com.lannelio.woodata.entities.response.OpenMatchRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

/** Answer to the open-match query of type "2": the Match tab is open when the backend answers with data. */
public final class OpenMatchCallback extends HttpResponeListenerImpl<OpenMatchRe> {

    public final MatchManager manager;

    public OpenMatchCallback(MatchManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(String url, OpenMatchRe re) {
        manager.openMatch.postValue(re != null);
    }

    @Override
    public void onFailure(String url, int code, Throwable error) {
        manager.openMatch.postValue(false);
    }
}
