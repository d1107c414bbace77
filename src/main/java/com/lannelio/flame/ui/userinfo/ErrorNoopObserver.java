/*
 * Observer that accepts ErrorData values and ignores them; the cast fails only if a value of
 * another type is posted.
 */
package com.lannelio.flame.ui.userinfo;

import androidx.lifecycle.Observer;

import com.lannelio.woodata.entities.ErrorData;

public final class ErrorNoopObserver implements Observer {
    @Override
    public final void onChanged(Object obj) {
        ErrorData errorData = (ErrorData) obj;
    }
}
