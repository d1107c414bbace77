/*
 * Handles the answer of a VIP check started from MatchFragment's filter panel, hiding the loading
 * view first in every case. When req is 1, the panel's current selection is committed as the
 * pending index and the panel closes. Any other req, and also a failure, rolls the selection back
 * to the pending index, refreshes the panel list and closes it. It then shows a hint dialog with
 * the VIP message and only an OK button.
 */
package com.lannelio.flame.ui.main;

import android.view.View;
import android.widget.TextView;

import app.support.VipManager;
import com.lannelio.flame.R;
import com.lannelio.flame.ui.match.MatchDialog;
import dialog.HintDialogBinding;
import match.MatchFilterPopup;

public final class VipDialogCallback implements VipManager.VipCallback {
    public final MatchFragment.MatchPanelListener owner;

    public VipDialogCallback(MatchFragment.MatchPanelListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int req) {
        MatchFragment fragment = owner.getOwner();
        fragment.hideLoading();
        if (req == 1) {
            MatchFilterPopup matchPanel = fragment.matchPanel;
            // This committed value is what DiamondCheckCallback later sends as filterIndex.
            matchPanel.pendingIndex = matchPanel.selectedIndex;
            matchPanel.dismiss();
        } else {
            MatchFilterPopup matchPanel = fragment.matchPanel;
            // Restoring selectedIndex and refreshing keeps the list showing the last committed
            // filter; for example, with pendingIndex 0 and a tap on row 2, row 0 is marked again.
            matchPanel.selectedIndex = matchPanel.pendingIndex;
            matchPanel.adapter.notifyDataSetChanged();
            fragment.matchPanel.dismiss();
            MatchDialog hintVipDialog = new MatchDialog();
            // Each setting is stored in a dialog field and, only when a binding already exists,
            // also pushed to its view, so the value holds whether or not the views have been
            // created yet.
            hintVipDialog.messageRes = R.string.match_hint_vip;
            HintDialogBinding binding = hintVipDialog.binding;
            if (binding != null) {
                ((TextView) binding.contentText).setText(R.string.match_hint_vip);
            }
            hintVipDialog.cancelVisibility = View.GONE;
            HintDialogBinding binding1 = hintVipDialog.binding;
            if (binding1 != null) {
                ((TextView) binding1.cancelText).setVisibility(View.GONE);
            }
            hintVipDialog.okRes = R.string.ok;
            HintDialogBinding binding2 = hintVipDialog.binding;
            if (binding2 != null) {
                ((TextView) binding2.okText).setText(R.string.ok);
            }
            hintVipDialog.show(fragment.getChildFragmentManager(), "hintVipDialog");
        }
    }

    @Override
    public void onFailure() {
        MatchFragment fragment = owner.getOwner();
        fragment.hideLoading();
        MatchFilterPopup matchPanel = fragment.matchPanel;
        matchPanel.selectedIndex = matchPanel.pendingIndex;
        matchPanel.adapter.notifyDataSetChanged();
        fragment.matchPanel.dismiss();
        MatchDialog dialog = new MatchDialog();
        dialog.messageRes = R.string.match_hint_vip;
        HintDialogBinding binding = dialog.binding;
        if (binding != null) {
            ((TextView) binding.contentText).setText(R.string.match_hint_vip);
        }
        dialog.cancelVisibility = View.GONE;
        HintDialogBinding binding1 = dialog.binding;
        if (binding1 != null) {
            ((TextView) binding1.cancelText).setVisibility(View.GONE);
        }
        dialog.okRes = R.string.ok;
        HintDialogBinding binding2 = dialog.binding;
        if (binding2 != null) {
            ((TextView) binding2.okText).setText(R.string.ok);
        }
        dialog.show(fragment.getChildFragmentManager(), "hintVipDialog");
    }
}
