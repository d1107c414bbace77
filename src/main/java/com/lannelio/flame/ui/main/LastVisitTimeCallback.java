/*
 * Shows or hides the VIP expiry row and tag on the own-profile fragment, based on the VIP flag
 * from VipManager.
 */
package com.lannelio.flame.ui.main;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import app.support.VipManager;

public final class LastVisitTimeCallback implements VipManager.VipCallback {

    public final OwnFragment fragment;

    public LastVisitTimeCallback(OwnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int vipFlag) {
        // Only a flag of 1 shows the expiry. Any other value hides the row entirely and hides the
        // tag while keeping its space.
        if (vipFlag == 1) {
            fragment.binding.vipExpireLayout.setVisibility(View.VISIBLE);
            fragment.binding.vipTag.setVisibility(View.VISIBLE);
            // Date(long) reads this value as epoch milliseconds, and it is formatted in the
            // device's time zone.
            long expireTime = VipManager.InstanceHolder.INSTANCE.expireTime;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date create = new Date(expireTime);
            sdf.setTimeZone(TimeZone.getDefault());
            fragment.binding.vipExpireTime.setText(sdf.format(create.getTime()));
        } else {
            fragment.binding.vipExpireLayout.setVisibility(View.GONE);
            fragment.binding.vipTag.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onFailure() {

    }
}
