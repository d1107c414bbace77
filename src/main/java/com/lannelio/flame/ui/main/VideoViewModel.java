/*
 * Pages through a video feed, 15 items per request, and publishes each page through the inherited
 * page result. loadData sends the current pageReq and remembers which page it asked for. On
 * success the answer is dropped if pageNum has moved since. Otherwise the list is wrapped with the
 * request in a PageRe, reusing the one data already holds if there is one, and then pageNum
 * advances. Failures go to postError with the code, the exception message and the URL.
 */
package com.lannelio.flame.ui.main;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.http.ApiClient;
import app.http.RequestHelper;

import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.UrlData;
import com.lannelio.woodata.entities.VideoBean;
import com.lannelio.woodata.entities.request.PageReq;
import com.lannelio.woodata.entities.response.PageRe;
import com.lannelio.woodata.entities.vmbean.SayHiBack;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;
import com.lannelio.wooui.viewmodel.ListViewModel;

import util.AppLog;

import java.util.List;

public class VideoViewModel extends ListViewModel<List<VideoBean>, PageReq> {
    public final MutableLiveData<SayHiBack> sayHi = new MutableLiveData<>();
    public final MutableLiveData<ErrorData<Integer>> errorWithCode = new MutableLiveData<>();
    public final MutableLiveData<ErrorData> error = new MutableLiveData<>();

    public final MutableLiveData<UrlData> coverUrl = new MutableLiveData<>();
    public final MutableLiveData<String> text = new MutableLiveData<>();
    public final MutableLiveData<Integer> count = new MutableLiveData<>();
    public final MutableLiveData<UrlData> videoUrl = new MutableLiveData<>();
    public final MutableLiveData<ErrorData> loadError = new MutableLiveData<>();
    public VideoViewModel(Application appContext) {
        super(appContext);
        // Only the page size is set here; page numbering stays with the pageReq that ListViewModel
        // provides.
        pageReq.pageSize = 15;
    }

    @Override
    public final void loadData() {
        ApiClient apiClient = ApiClient.InstanceHolder.instance;
        // Captured so that a late answer can be matched to the page it was for. If pageNum is 2
        // when the request goes out but 1 when the answer arrives, the answer is discarded.
        int asked = pageReq.pageNum;
        HttpResponeListenerImpl<List<VideoBean>> listener = new HttpResponeListenerImpl<List<VideoBean>>() {
            @Override
            public void onSuccess(String url, List<VideoBean> result) {
                super.onSuccess(url, result);
                AppLog.log("getRandomVideos", "onSuccess");
                // A stale answer (a refresh or an earlier answer moved the page on) is dropped.
                if (asked != pageReq.pageNum) {
                    return;
                }
                PageReq req = pageReq;
                // The first answer creates a new PageRe. Later answers update the existing one
                // through setPageReq and setResponse before it is set again.
                if (data.getValue() == null) {
                    PageRe<PageReq, List<VideoBean>> resultPage = new PageRe<>(req, result);
                    setPageResult(resultPage);
                } else {
                    PageRe<PageReq, List<VideoBean>> resultPage = data.getValue()
                            .setPageReq(req)
                            .setResponse(result);
                    setPageResult(resultPage);
                }
                // Advanced only after the result is set, so the next loadData asks for the
                // following page. For example, after page 1 is accepted, the next request uses 2.
                req.pageNum++;
            }

            @Override
            public void onFailure(String url, int errorCode, Throwable exception) {
                // The base listener handles the failure first; observers are then told through
                // postError.
                super.onFailure(url, errorCode, exception);
                postError(errorCode, exception.getMessage(), url);
            }
        };
        // fails fast when the client has no request helper
        apiClient.http.getClass();
        RequestHelper.requestList("/WGmq9Vu1s_lCuLgGgjWEEw==/drcrIb-dJagFaG6NGa6MbXsrwirB8qMlfugobm2W168=", pageReq, VideoBean.class, listener);
    }
}
