/*
 * Posts a successful transaction-reminder reply to MainViewModel.transactionReminder, cast to
 * TransactionReminderRsp. Start and failure do nothing, so after a failed request the LiveData
 * keeps whatever value it held before.
 */
package com.lannelio.flame.ui.main;

import com.lannelio.woodata.entities.response.TransactionReminderRsp;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

public final class MainReminderCallback extends HttpResponeListenerImpl {
    public final MainViewModel viewModel;

    public MainReminderCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(String requestId, Object result) {
        viewModel.transactionReminder.postValue((TransactionReminderRsp) result);
    }

    @Override
    public void onStart(String requestId) {

    }

    @Override
    public void onFailure(String requestId, int code, Throwable error) {

    }
}
