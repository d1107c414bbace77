/*
 * Handles the reply to a diamond-balance check made from MatchFragment. A reply either opens
 * MatchCallActivity with the filter panel's pending index or shows a recharge dialog. An error
 * shows a short toast instead. Both paths hide the fragment's loading view and set its active flag
 * back to true.
 */
package com.lannelio.flame.ui.main;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.support.RequestManager;
import com.lannelio.flame.R;
import com.lannelio.flame.ui.match.MatchCallActivity;
import com.lannelio.woodata.entities.response.DiamondEnoughRe;
import match.MatchRechargeDialog;
import util.AniToastUtil;

public final class DiamondCheckCallback implements RequestManager.RequestCallback2 {
    public final MatchFragment fragment;

    public DiamondCheckCallback(MatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(DiamondEnoughRe re) {
        MatchFragment fragment = this.fragment;
        fragment.hideLoading();
        if (re.enough) {
            Context context = fragment.getContext();
            Intent intent = new Intent(context, MatchCallActivity.class);
            // The receiving screen reads this under the key filterIndex; pendingIndex is the
            // selection that VipDialogCallback commits when its check returns req 1.
            intent.putExtra("filterIndex", fragment.matchPanel.pendingIndex);
            context.startActivity(intent);
        } else {
            MatchRechargeDialog dialog = new MatchRechargeDialog();
            dialog.show(fragment.getChildFragmentManager(), "hintRechargeDialog");
        }
        fragment.active = true;
    }

    @Override
    public void onError() {
        fragment.active = true;
        AniToastUtil.show(R.string.get_diamond_enough_error, Toast.LENGTH_SHORT);
        fragment.hideLoading();
    }
}
