/*
 * On any focus change of the watched view, shows the say-hi focus view. hasFocus is not checked,
 * so losing focus shows it too.
 */
package app.dialog2;

import android.view.View;

public final class InputFocusListener implements View.OnFocusChangeListener {

    public final BatchSayHiPopup owner;

    public InputFocusListener(BatchSayHiPopup batchSayHiPopup) {
        owner = batchSayHiPopup;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        owner.sayHiBinding.focusView.setVisibility(View.VISIBLE);
    }
}
