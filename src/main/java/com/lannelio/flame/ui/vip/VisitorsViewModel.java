package com.lannelio.flame.ui.vip;

import android.app.Application;

import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;
import com.lannelio.wooui.viewmodel.TViewModel;

import java.util.List;

import app.http.RequestHelper;

/**
 * View model of the visitors screens: the users who viewed the logged-in user's profile, in data.
 */
public class VisitorsViewModel extends TViewModel<List<UserBean>> {

    /** The visitors list; no path for it appears elsewhere in the app, so it is named here. */
    public static final String VISITORS_PATH = "/user/visitors";

    public VisitorsViewModel(Application app) {
        super(app);
    }

    /** Loads the visitors; the list goes to data, a failure to errorData. */
    public void loadVisitors() {
        RequestHelper.requestList(VISITORS_PATH, new Object(), UserBean.class, new VisitorsListener(this));
    }

    public static final class VisitorsListener extends HttpResponeListenerImpl<Object> {
        public final VisitorsViewModel viewModel;

        public VisitorsListener(VisitorsViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void onStart(String url) {
            viewModel.onRequestStart(url);
        }

        @Override
        public void onSuccess(String url, Object response) {
            viewModel.data.postValue((List<UserBean>) response);
        }

        @Override
        public void onFailure(String url, int code, Throwable error) {
            viewModel.postError(code, error.getMessage(), url);
        }
    }
}
