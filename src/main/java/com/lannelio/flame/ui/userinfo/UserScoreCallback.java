/*
 * Passes the user-score request result to ItInfoViewModel. A UserScoreRe is posted to
 * userScoreLiveData, and a failure becomes an ErrorData with the code, message and request string
 * posted to userScoreError. The superclass handler runs first in both cases.
 */
package com.lannelio.flame.ui.userinfo;

import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.response.UserScoreRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

public final class UserScoreCallback extends HttpResponeListenerImpl {
    public final ItInfoViewModel viewModel;

    public UserScoreCallback(ItInfoViewModel itInfoViewModel) {
        this.viewModel = itInfoViewModel;
    }

    @Override
    public final void onFailure(String str, int i, Throwable th) {
        super.onFailure(str, i, th);
        ItInfoViewModel itInfoViewModel = this.viewModel;
        // th is dereferenced directly, so a null throwable would throw before the error is posted.
        itInfoViewModel.userScoreError.postValue(new ErrorData(i, th.getMessage(), str));
    }

    @Override
    public final void onSuccess(String str, Object obj) {
        UserScoreRe userScoreRe = (UserScoreRe) obj;
        super.onSuccess(str, userScoreRe);
        this.viewModel.userScoreLiveData.postValue(userScoreRe);
    }
}
