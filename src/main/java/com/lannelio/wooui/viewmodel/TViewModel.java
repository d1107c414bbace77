package com.lannelio.wooui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.UrlData;

/**
 * View model of a screen with one main result. A request posts its url to urlData when it starts,
 * its result to data and a failure to errorData; the screen observes the three.
 */
public class TViewModel<T> extends AndroidViewModel {
    public final MutableLiveData<T> data = new MutableLiveData<>();
    public final MutableLiveData<ErrorData<?>> errorData = new MutableLiveData<>();
    public final MutableLiveData<UrlData> urlData = new MutableLiveData<>();

    public TViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * A request to url has started.
     */
    public void onRequestStart(String url) {
        urlData.postValue(new UrlData(url));
    }

    /**
     * Posts a failed request as an ErrorData with code, message and url.
     */
    public void postError(int code, String msg, String url) {
        errorData.postValue(new ErrorData<>(code, msg, url));
    }

    /**
     * Posts the result of a finished login (or any request whose result is this model's data).
     */
    public void onLoginSuccess(T result) {
        data.postValue(result);
    }
}
