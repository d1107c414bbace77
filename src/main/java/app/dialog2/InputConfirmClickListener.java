/*
 * Confirms batch say-hi input. On click it hides the soft keyboard, then hands the typed text and
 * the owner's checked flag to the owner's listener, which must be an InputCallback.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.prevalent.InputCallback;

public final class InputConfirmClickListener implements View.OnClickListener {

    public final BatchSayHiPopup owner;

    public InputConfirmClickListener(BatchSayHiPopup batchSayHiPopup) {
        owner = batchSayHiPopup;
    }

    @Override
    public void onClick(View v) {

        InputMethodManager imm = (InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(((EditText) owner.sayHiBinding.inputEdit).getWindowToken(), 0);
        // With no listener, the click only hides the keyboard. The popup is not dismissed here.
        if (null != owner.listener) {
            ((InputCallback) owner.listener).onConfirm(((EditText) owner.sayHiBinding.inputEdit).getText().toString(), owner.checked);
        }
    }
}
