/*
 * Response handler that only logs. Each outcome first runs the base listener's handling, then
 * writes a line under the VideoStrategyActivity tag, and the failure line includes the error code.
 */
package com.lannelio.woochat.agora.activities;

import util.AppLog;

import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

public final class AddStrategyNumberCallback extends HttpResponeListenerImpl<Object> {
    @Override
    public final void onFailure(String msg, int errorCode, Throwable throwable) {
        super.onFailure(msg, errorCode, throwable);
        AppLog.log("VideoStrategyActivity", "addVideoStrategyNumber onFailure errorCode:" + errorCode);
    }

    @Override
    public final void onSuccess(String msg, Object videoStrategy) {
        super.onSuccess(msg, videoStrategy);
        AppLog.log("VideoStrategyActivity", "addVideoStrategyNumber onSuccess");
    }
}
