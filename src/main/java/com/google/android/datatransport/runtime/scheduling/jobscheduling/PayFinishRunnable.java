package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import app.dialog2.UpiPayPopup;

/**
 * The UPI popup's listener: receiver is the HtmlActivity that opened it and argument the pay url,
 * which AppItemClickListener opens in the UPI app the user picks.
 */
public final class PayFinishRunnable implements UpiPayPopup.UpiPayCallback {
    public final Object receiver;
    public final Object argument;

    public PayFinishRunnable(Object receiver, Object argument) {
        this.receiver = receiver;
        this.argument = argument;
    }
}
