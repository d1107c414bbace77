/*
 * Chooses which visitors screen opens, based on the VIP check result.
 */
package com.lannelio.flame.ui.main;

import android.content.Context;
import android.content.Intent;

import com.lannelio.flame.ui.vip.RecentVisitorsActivity;
import com.lannelio.flame.ui.vip.VisitorsActivity;

import app.support.VipManager;

public final class VisitorsClickCallback implements VipManager.VipCallback {

    public final OwnFragment fragment;

    public VisitorsClickCallback(OwnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int VipFlag) {
        // Only a flag of 1 opens RecentVisitorsActivity; every other value opens VisitorsActivity.
        if (VipFlag == 1) {
            Context context = fragment.getContext();
            context.startActivity(new Intent(context, RecentVisitorsActivity.class));
        } else {
            Context context = fragment.getContext();
            context.startActivity(new Intent(context, VisitorsActivity.class));
        }
    }

    @Override
    public void onFailure() {
        // A failed VIP check falls back to VisitorsActivity, the same screen non-VIP users get.
        Context context = fragment.getContext();
        context.startActivity(new Intent(context, VisitorsActivity.class));
    }
}
