/*
 * Extends the preview-video presenter with LiveData outputs for a popular-user screen and two
 * requests that fill them. loadBanner fetches a GetRandomUser4Banner and posts it to
 * bannerLiveData, or an error to bannerErrorLiveData. loadPopularList fetches a page of UserBean,
 * wraps it with its request and a caller tag, and posts it to popularListLiveData, or an error to
 * popularErrorLiveData. Both use postValue, so callbacks may run on any thread. This class
 * declares the url, hello, error, hint and tip holders but never sets them.
 */
package com.lannelio.flame.ui.prevalent;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.http.ApiClient;
import app.http.RequestHelper;
import util.AppLog;
import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.UrlData;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.request.PrevalentReq;
import com.lannelio.woodata.entities.response.GetRandomUser4Banner;
import com.lannelio.woodata.entities.response.HelloRe;
import com.lannelio.woodata.entities.vmbean.PopularListWrapBean;
import com.lannelio.woodata.http.callback.HttpResponeListener;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

import java.util.List;

import presenter.PreviewVideoPresenter;

public class PrevalentViewModel extends PreviewVideoPresenter {
    public final MutableLiveData<PopularListWrapBean> popularListLiveData = new MutableLiveData<>();
    public final MutableLiveData<ErrorData> popularErrorLiveData = new MutableLiveData<>();

    public final MutableLiveData<UrlData> urlLiveData = new MutableLiveData<>();
    public final MutableLiveData<HelloRe> helloLiveData = new MutableLiveData<>();
    public final MutableLiveData<ErrorData<Integer>> errorLiveData = new MutableLiveData<>();

    public final MutableLiveData<GetRandomUser4Banner> bannerLiveData = new MutableLiveData<>();
    public final MutableLiveData<ErrorData> bannerErrorLiveData = new MutableLiveData<>();

    public final MutableLiveData<String> hintLiveData = new MutableLiveData<>();

    public final MutableLiveData<String> tipLiveData = new MutableLiveData<>();

    public PrevalentViewModel(@NonNull Application application) {
        super(application);
    }


    public final void loadBanner() {
        ApiClient apiClient = ApiClient.InstanceHolder.instance;
        // Both overrides call the base listener first, so whatever HttpResponeListenerImpl does on
        // success or failure still runs before the value is posted.
        HttpResponeListenerImpl listener = new HttpResponeListenerImpl() {
            @Override
            public void onSuccess(String requestId, Object result) {
                GetRandomUser4Banner banner = (GetRandomUser4Banner) result;
                super.onSuccess(requestId, banner);
                bannerLiveData.postValue(banner);
            }

            @Override
            public void onFailure(String requestId, int code, Throwable error) {
                super.onFailure(requestId, code, error);
                bannerErrorLiveData.postValue(new ErrorData<>(code, error.getMessage(), requestId));
            }
        };
        // The banner request takes no parameters, so an empty Object is sent as its body.
        Object body = new Object();
        RequestHelper.requestObjectWithoutLifecycle("/WGmq9Vu1s_lCuLgGgjWEEw==/i3ptUyrOc2c8rzeCLCwFjveLIkI_Z2TzuBWSsWSgPOc=", body,
                GetRandomUser4Banner.class, listener);
    }


    /**
     * requestType is not part of the request body; the listener captures it and echoes it in the
     * wrapper so the observer knows which call this page answers.
     */
    public final void loadPopularList(final int pageNum, final int pageSize, final String country, final String requestType) {
        PrevalentReq prevalentReq = new PrevalentReq();
        prevalentReq.pageNum = pageNum;
        prevalentReq.pageSize = pageSize;
        prevalentReq.country = country;
        ApiClient apiClient = ApiClient.InstanceHolder.instance;
        HttpResponeListener listener = new HttpResponeListener() {
            @Override
            public void onStart(String requestId) {

            }

            @Override
            public void onSuccess(String requestId, Object result) {
                // The result arrives as a raw List; requestList was given UserBean.class as the
                // element type.
                List list = (List) result;
                PopularListWrapBean popularListWrapBean = new PopularListWrapBean();
                popularListWrapBean.list = list;
                // Each call builds its own PrevalentReq, so a result for pageNum 2 and pageSize 20
                // carries exactly those values even if a later call has already started.
                popularListWrapBean.prevalentReq = prevalentReq;
                popularListWrapBean.requestType = requestType;
                popularListLiveData.postValue(popularListWrapBean);
                AppLog.log("getPopularList", "onSuccess");
            }

            @Override
            public void onFailure(String requestId, int code, Throwable error) {
                ErrorData errorData = new ErrorData<>(code, error.getMessage(), requestId);
                popularErrorLiveData.postValue(errorData);
            }

            @Override
            public void onFinished() {

            }
        };
        RequestHelper.requestList("/WGmq9Vu1s_lCuLgGgjWEEw==/stmnB2rYnaeHojL9eSKxtVgUYpv9WK_9qf-u0LA-zag=", prevalentReq,
                UserBean.class, listener);
    }
}
