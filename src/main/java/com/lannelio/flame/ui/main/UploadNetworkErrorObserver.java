/*
 * Handles a network failure on the upload screen. It closes loading, shows a short toast, and
 * swaps the photo grid for the network-error layout.
 */
package com.lannelio.flame.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.lannelio.flame.R;
import com.lannelio.woodata.entities.ErrorData;

import util.ToastUtil;

public final class UploadNetworkErrorObserver implements Observer {

    public final UploadPhotoActivity activity;

    public UploadNetworkErrorObserver(UploadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        ErrorData error = (ErrorData) o;
        activity.dismissLoading();
        ToastUtil.show(R.string.network_is_not_available, Toast.LENGTH_SHORT);
        // The grid is hidden, not cleared. UploadPhotoListObserver makes it visible again and
        // hides the error layout when photos load.
        activity.binding.photoRecycler.setVisibility(View.GONE);
        ((LinearLayout) activity.binding.networkError.layout).setVisibility(View.VISIBLE);
    }
}
