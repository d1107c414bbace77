/*
 * Observer that accepts UrlData values and discards them.
 */
package com.lannelio.flame.ui.userinfo;

import androidx.lifecycle.Observer;

import com.lannelio.woodata.entities.UrlData;

public final class UrlDataSinkObserver implements Observer {
    @Override
    public final void onChanged(Object obj) {
        UrlData urlData = (UrlData) obj;
    }
}
