/*
 * Receives a permission result for NERTCSmallRequestActivity. A granted result marks the shared
 * CallHelper instance active, and the requesting activity is finished either way.
 */
package com.lannelio.woochat.agora.activities;

import app.calnotix.CallHelper;

import com.lzf.easyfloat.interfaces.OnPermissionResult;

public final class NERTCSmallPermissionResult implements OnPermissionResult {
    public final NERTCSmallRequestActivity activity;
    public NERTCSmallPermissionResult(NERTCSmallRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void permissionResult(boolean isResult) {
        if (isResult) {
            CallHelper.InstanceHolder.instance.active = true;
        }

        activity.finish();
    }
}
