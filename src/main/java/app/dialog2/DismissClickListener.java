/*
 * On click, closes the batch say-hi popup's super exposure popup and changes nothing else.
 */
package app.dialog2;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final BatchSayHiPopup owner;

    public DismissClickListener(BatchSayHiPopup batchSayHiPopup) {
        owner = batchSayHiPopup;
    }

    @Override
    public void onClick(View v) {
        owner.superExposurePopup.dismiss();
    }
}
