package billing;

import android.widget.PopupWindow;

import com.lannelio.woodata.entities.response.PayListRe;

import app.adapters.BillingItemA2Adapter;

/**
 * The pay-method popup: its window, the list of methods and who is told which one was chosen.
 */
public final class DialogHolder {
    public final PopupWindow popupWindow;
    public final BillingItemA2Adapter payAdapter;
    public PayListener payListener;

    public DialogHolder(PopupWindow popupWindow, BillingItemA2Adapter payAdapter, PayListener payListener) {
        this.popupWindow = popupWindow;
        this.payAdapter = payAdapter;
        this.payListener = payListener;
    }

    /** The chosen way to pay for payment (tip is the text shown with it). */
    public interface PayListener {
        void onGooglePay(String payment, String tip);

        void onPay(String payment, PayListRe payType, String tip);
    }
}
