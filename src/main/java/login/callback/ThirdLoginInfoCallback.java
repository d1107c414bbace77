/*
 * Publishes the third-party login settings response to the view model's thirdLoginInfo live data,
 * the same response type GoogleLoginVisibilityObserver reads.
 */
package login.callback;

import com.lannelio.flame.ui.login_index.LoginIndexViewModel;
import com.lannelio.woodata.entities.response.ShowThirdLoginRsp;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

public final class ThirdLoginInfoCallback extends HttpResponeListenerImpl {

    public final LoginIndexViewModel viewModel;

    public ThirdLoginInfoCallback(LoginIndexViewModel loginIndexViewModel) {
        this.viewModel = loginIndexViewModel;
    }

    @Override
    public final void onSuccess(String str, Object obj) {
        ShowThirdLoginRsp showThirdLoginRsp = (ShowThirdLoginRsp) obj;
        super.onSuccess(str, showThirdLoginRsp);
        // postValue hands the value over to the main thread, so observers run there whatever
        // thread this callback ran on.
        this.viewModel.thirdLoginInfo.postValue(showThirdLoginRsp);
    }
}
