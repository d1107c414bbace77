/*
 * Holds the profile screen's LiveData and fetches a UserBean. loadUserInfo sends one request whose
 * listener reports the start to the inherited onRequestStart, posts the decoded user to
 * userLiveData, or hands the failure code, message and URL to postError. Of the public LiveData
 * fields, only userLiveData is written by the code here.
 */
package com.lannelio.flame.ui.setting;

import app.http.RequestHelper;
import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.response.BindRe;
import com.lannelio.woodata.entities.response.DiamondRe;
import com.lannelio.woodata.entities.response.ModifyUserIcon;
import com.lannelio.woodata.entities.response.MyImageRe;
import com.lannelio.woodata.entities.response.MyLevelRe;
import com.lannelio.woodata.entities.response.NeedUploadAvatarRsp;
import com.lannelio.woodata.entities.response.PromptBindPhoneRe;
import com.lannelio.woodata.entities.response.UserFollowRe;
import com.lannelio.woodata.http.callback.HttpResponeListener;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;
import com.lannelio.wooui.viewmodel.TViewModel;

import app.http.ApiClient;

import java.util.List;

public class UserInformationViewModel extends TViewModel<Object> {


    public UserInformationViewModel(Application app) {
        super(app);

    }

    /**
     * All fields are final, so observers that register at any time share one instance per stream;
     * postValue works from background threads and delivers only the latest pending value.
     */
    public final MutableLiveData<ErrorData> errorLiveData = new MutableLiveData<>();

    public final MutableLiveData<Object> resultLiveData = new MutableLiveData<>();
    public final MutableLiveData<ErrorData> avatarErrorLiveData = new MutableLiveData<>();
    public final MutableLiveData<NeedUploadAvatarRsp> avatarUploadLiveData = new MutableLiveData<>();
    public final MutableLiveData<PromptBindPhoneRe> bindPhonePromptLiveData = new MutableLiveData<>();

    public final MutableLiveData<ModifyUserIcon> modifyIconLiveData = new MutableLiveData<>();
    public final MutableLiveData<UserBean> userLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<MyImageRe>> myImagesLiveData = new MutableLiveData<>();
    public final MutableLiveData rawLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> countLiveData = new MutableLiveData<>();
    public final MutableLiveData<UserFollowRe> followLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<BindRe>> bindListLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> signLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> refreshLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> saveLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> clearLiveData = new MutableLiveData<>();
    public final MutableLiveData<MyLevelRe> myLevelLiveData = new MutableLiveData<>();
    public final MutableLiveData<DiamondRe> diamondLiveData = new MutableLiveData<>();

    /**
     * Sends a bare Object as the body, so the request carries no fields of its own; the result
     * arrives only through the listener, never as a return value.
     */
    public final void loadUserInfo()  {
        ApiClient apiClient = ApiClient.InstanceHolder.instance;
        HttpResponeListener httpResponeListener = new HttpResponeListenerImpl() {
            @Override
            public void onStart(String url) {
                // Forwards the URL to the base TViewModel's request-start handling.
                UserInformationViewModel.this.onRequestStart(url);
            }

            @Override
            public void onSuccess(String url, Object data) {
                // The cast relies on RequestHelper decoding into UserBean.class as passed below;
                // if two answers are posted before the main thread runs, observers see only the
                // second.
                UserBean item = (UserBean) data;
                userLiveData.postValue(item);
            }

            @Override
            public void onFailure(String url, int code, Throwable throwable) {
                // Only the throwable's message travels on; a throwable without a message gives
                // postError a null message.
                UserInformationViewModel.this.postError(code, throwable.getMessage(), url);
            }
        };

        Object body = new Object();
        RequestHelper.request("/ZWxq5y2wpxJ9o-oFs-kiwg==/cdUlwQWPuRwNobXCb99odg==", body, UserBean.class,
                httpResponeListener);
    }



}
