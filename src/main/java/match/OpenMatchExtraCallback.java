package match;

import com.lannelio.woodata.entities.response.OpenMatchRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

/** Answer to the open-match query of type "3": quick match is open when the backend answers with data. */
public final class OpenMatchExtraCallback extends HttpResponeListenerImpl<OpenMatchRe> {

    public final MatchManager manager;

    public OpenMatchExtraCallback(MatchManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(String url, OpenMatchRe re) {
        manager.openMatchExtra.postValue(re != null);
    }

    @Override
    public void onFailure(String url, int code, Throwable error) {
        manager.openMatchExtra.postValue(false);
    }
}
