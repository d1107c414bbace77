/*
 * Feeds the stages of an HTTP request into VideoViewModel. The string given at start goes to
 * coverUrl wrapped in UrlData, success posts the URL stored at construction to text, and failure
 * posts an ErrorData to error.
 */
package com.lannelio.flame.ui.main;

import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.UrlData;
import com.lannelio.woodata.http.callback.HttpResponeListener;

public final class UrlRequestListener implements HttpResponeListener<Object> {
    public final String url;
    public final VideoViewModel viewModel;

    public UrlRequestListener(VideoViewModel videoViewModel, String str) {
        this.viewModel = videoViewModel;
        this.url = str;
    }

    @Override
    public final void onFailure(String str, int i, Throwable th) {
        ErrorData errorData = new ErrorData(i, th.getMessage(), str);
        this.viewModel.error.postValue(errorData);
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void onStart(String str) {
        this.viewModel.coverUrl.postValue(new UrlData(str));
    }

    @Override
    public final void onSuccess(String str, Object obj) {
        // The value posted is the constructor's URL, not the response object.
        this.viewModel.text.postValue(this.url);
    }
}
