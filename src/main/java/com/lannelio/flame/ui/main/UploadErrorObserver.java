/*
 * Closes the upload screen's loading indicator and shows a short network-unavailable toast
 * whenever an error arrives.
 */
package com.lannelio.flame.ui.main;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.lannelio.flame.R;
import com.lannelio.woodata.entities.ErrorData;

import util.ToastUtil;

public final class UploadErrorObserver implements Observer {

    public final UploadPhotoActivity activity;

    public UploadErrorObserver(UploadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        ErrorData error = (ErrorData) o;
        // Loading is dismissed first so the toast does not appear under a spinner. The error
        // contents are not used.
        activity.dismissLoading();
        ToastUtil.show(R.string.network_is_not_available, Toast.LENGTH_SHORT);
    }
}
