package com.lannelio.flame.ui.main;

import android.widget.Toast;

import com.lannelio.flame.R;
import com.lannelio.flame.ui.vip.DiamondActivity;
import com.lannelio.flame.ui.vip.VipActivity;
import com.lannelio.woochat.custom.CallType;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.response.AllowCallRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

import kotlin.jvm.internal.AppHelpers;
import util.ToastUtil;

/**
 * Answer to a video-call request from the online-user banner. An allowed call starts with the
 * anchor ids from the answer; otherwise a non-member is sent to VIP and a member without enough
 * diamonds to the diamond page.
 */
public final class AllowCallCallback extends HttpResponeListenerImpl<Object> {

    public final CallFragment fragment;
    public final UserBean user;

    public AllowCallCallback(CallFragment fragment, UserBean user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onSuccess(String url, Object response) {
        AllowCallRe re = (AllowCallRe) response;
        if (re.allowCall) {
            user.realUserId = re.anchorId;
            user.realAccid = re.anchorAccid;
            AppHelpers.startCall(CallType.VIDEO, user);
        } else if (!re.member) {
            VipActivity.start(fragment.getActivity(), false);
        } else if (!re.enough) {
            DiamondActivity.start(fragment.getActivity(), false);
        }
    }

    @Override
    public void onFailure(String url, int code, Throwable error) {
        ToastUtil.show(R.string.network_is_not_available, Toast.LENGTH_SHORT);
    }
}
