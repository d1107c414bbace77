/*
 * View model that only declares LiveData for observers: users, VIP banner entries, and two integer
 * counters for unread and pending counts. Its base TViewModel is typed to Object.
 */
package com.lannelio.flame.ui.main;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.response.MsgVipBannerRe;
import com.lannelio.wooui.viewmodel.TViewModel;

import java.util.List;

public class MsgBoxViewModel extends TViewModel<Object> {
    public final MutableLiveData<List<UserBean>> users = new MutableLiveData<>();
    public final MutableLiveData<List<MsgVipBannerRe>> vipBanners = new MutableLiveData<>();
    public final MutableLiveData<Integer> unreadCount = new MutableLiveData<>();
    public final MutableLiveData<Integer> pendingCount = new MutableLiveData<>();

    public MsgBoxViewModel(Application appContext) {
        super(appContext);
    }
}
