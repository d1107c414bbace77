/*
 * On any error, ignoring its contents, hides the activity's loading view and toasts the
 * network-unavailable text.
 */
package com.lannelio.flame.ui.userinfo;

import com.lannelio.flame.R;
import com.lannelio.woodata.entities.ErrorData;

import util.ToastUtil;

public final class NetworkErrorObserver implements androidx.lifecycle.Observer<ErrorData> {
    public final ItInfoActivity activity;

    public NetworkErrorObserver(ItInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ErrorData errorData) {
        activity.hideLoading();
        ToastUtil.show(R.string.network_is_not_available,0);
    }
}
