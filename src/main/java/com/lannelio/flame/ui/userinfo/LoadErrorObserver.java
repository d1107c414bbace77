/*
 * On any error, whatever its code or message, hides the ItInfoActivity loading layout and shows
 * its error layout; the activity's binding is cast to ActivityItInfoBinding, so it must be of that
 * type.
 */
package com.lannelio.flame.ui.userinfo;

import android.view.View;

import com.lannelio.woodata.entities.ErrorData;

import binding.ActivityItInfoBinding;

public final class LoadErrorObserver implements androidx.lifecycle.Observer<ErrorData> {
    public final ItInfoActivity activity;

    public LoadErrorObserver(ItInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ErrorData errorData) {
        ((ActivityItInfoBinding) activity.binding).loadingLayout.getRoot().setVisibility(View.GONE);
        ((ActivityItInfoBinding) activity.binding).errorLayout.rootView.setVisibility(View.VISIBLE);
    }
}
