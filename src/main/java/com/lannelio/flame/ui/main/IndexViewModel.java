/*
 * Loads the country list for the device's language and publishes it through the inherited LiveData
 * fields. loadCountries builds a request from the default locale's language code. The listener
 * posts the list to data on success, or an ErrorData with the code and URL to errorData on
 * failure. postValue keeps these writes valid when the callback runs off the main thread.
 */
package com.lannelio.flame.ui.main;

import android.app.Application;

import app.http.ApiClient;
import app.http.RequestHelper;

import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.request.LangReq;
import com.lannelio.woodata.entities.response.CountryRe;
import com.lannelio.woodata.http.callback.HttpResponeListener;
import com.lannelio.wooui.viewmodel.TViewModel;

import java.util.List;
import java.util.Locale;

public class IndexViewModel extends TViewModel<List<CountryRe>> {
    public IndexViewModel(Application appContext) {
        super(appContext);
    }

    public final void loadCountries() {
        // Only the language part is sent; for en_US that is "en", without the region.
        LangReq req = new LangReq(Locale.getDefault()
                .getLanguage());
        ApiClient apiClient = ApiClient.InstanceHolder.instance;
        HttpResponeListener<List<CountryRe>> listener = new HttpResponeListener<List<CountryRe>>() {
            @Override
            public void onStart(String url) {
                // Start is reported to the base class with the request URL.
                onRequestStart(url);
            }

            @Override
            public void onSuccess(String url, List<CountryRe> result) {
                data.postValue(result);
            }

            @Override
            public void onFailure(String url, int errorCode, Throwable exception) {
                // The message is left empty, so observers only get the error code and the URL.
                ErrorData<List<CountryRe>> data = new ErrorData<>(errorCode, "", url);
                errorData.postValue(data);
            }

            @Override
            public void onFinished() {

            }
        };
        // fails fast when the client has no request helper
        apiClient.http.getClass();
        RequestHelper.requestList("/ZWxq5y2wpxJ9o-oFs-kiwg==/Tj7FEJbnMMu8LHITUU25fVgUYpv9WK_9qf-u0LA-zag=", req, CountryRe.class, listener);
    }
}
