/*
 * Cancels batch say-hi input. On click it hides the soft keyboard from the input field's window,
 * then dismisses the say-hi popup.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class InputCancelClickListener implements View.OnClickListener {

    public final BatchSayHiPopup owner;

    public InputCancelClickListener(BatchSayHiPopup batchSayHiPopup) {
        owner = batchSayHiPopup;
    }

    @Override
    public void onClick(View v) {

        InputMethodManager imm = (InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the input field's window token, and flag 0 requests no
        // extra behaviour.
        imm.hideSoftInputFromWindow(((EditText) owner.sayHiBinding.inputEdit).getWindowToken(), 0);
        owner.sayHiPopup.dismiss();
    }
}
