/*
 * Keeps the batch say-hi word count current by calling the owner's updateWordCount after each edit
 * to the watched text.
 */
package app.dialog2;

import android.text.Editable;
import android.text.TextWatcher;

public final class InputTextWatcher implements TextWatcher {

    public final BatchSayHiPopup owner;

    public InputTextWatcher(BatchSayHiPopup batchSayHiPopup) {
        owner = batchSayHiPopup;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Only the after-change hook acts, so the count is always taken from the finished text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        owner.updateWordCount();
    }
}
