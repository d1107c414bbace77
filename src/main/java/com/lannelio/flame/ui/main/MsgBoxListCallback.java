/*
 * Delivers the user-list request result into MsgBoxViewModel. On success the list goes to users;
 * on failure the integer from onFailure goes to unreadCount.
 */
package com.lannelio.flame.ui.main;

import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

import java.util.List;

public final class MsgBoxListCallback extends HttpResponeListenerImpl {
    public final MsgBoxViewModel viewModel;

    public MsgBoxListCallback(MsgBoxViewModel msgBoxViewModel) {
        this.viewModel = msgBoxViewModel;
    }

    @Override
    public final void onFailure(String str, int i, Throwable th) {
        // postValue lets this callback run off the main thread; observers receive the value later
        // on the main thread.
        this.viewModel.unreadCount.postValue(i);
    }

    @Override
    public final void onSuccess(String str, Object obj) {
        this.viewModel.users.postValue((List) obj);
    }
}
